/*
 * A Gallery that moves exactly one item per fling by turning each fling into a single D-pad key
 * press, and that claims horizontal drags from its parent.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只翻一页的Gallery
 */
public class UGallery extends Gallery {

	public UGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isRightward(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	// 模拟按键事件
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward swipe maps to DPAD_LEFT, the previous item, and a leftward swipe maps to
		// DPAD_RIGHT; velocity is ignored.
		int keyCode = isRightward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Asking the parent not to intercept keeps an enclosing scrolling or sliding view from
		// taking the gesture. Returning true on ACTION_MOVE hands every drag to the gallery
		// instead of its children.
		getParent().requestDisallowInterceptTouchEvent(true);
		boolean b = super.onInterceptTouchEvent(ev);

		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			super.onInterceptTouchEvent(ev);
			b = true;
		}

		return b;
	}
}
