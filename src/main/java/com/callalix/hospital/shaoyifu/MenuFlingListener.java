/*
 * Turns a fling on NewMainActivity into showing or hiding its menu frame; NewMainActivity feeds
 * touches to this listener through a GestureDetector only while its touch mode is on.
 */
package com.callalix.hospital.shaoyifu;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向滑动打开（向右）或关闭（向左）左侧菜单
 */
class MenuFlingListener extends GestureDetector.SimpleOnGestureListener {

	final NewMainActivity activity;

	MenuFlingListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only a mostly horizontal fling counts.
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			// Returning false leaves a mostly vertical fling unconsumed, so the menu keeps its
			// state.
			return false;
		}
		activity.menuFrame.setVisibility(velocityX > 0 ? View.VISIBLE : View.GONE);
		return true;
	}
}
