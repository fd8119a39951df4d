/*
 * Turns touches on a vertical bar into jumps in a ListView. The bar's height is split into 27
 * equal bands that match letters. A touch in a band scrolls to that letter's position from
 * alphaIndexer and sets the letter in a floating TextView. attachToActivity, setListView and
 * setAlphaIndexer set the fields that onTouchEvent reads, so they come before the first touch.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.HashMap;

/**
 * 
 * 自定义的触摸按钮，按压之后出现的浮出界面显示首字母
 * 
 */
public class QuickAlphabeticBar extends ImageButton {
	/**
	 * Maps a letter string to the list position to scroll to.
	 */
	private HashMap alphaIndexer;
	private ListView listView;
	private Handler handler;
	TextView positionText;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	int itemHeight;

	public QuickAlphabeticBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public void attachToActivity(Activity parent) {
		positionText = (TextView) parent.findViewById(R.id.fast_position);
		positionText.setVisibility(View.INVISIBLE);
		this.handler = new Handler();
	}

	@Override
	protected void onLayout(boolean chan, int l, int t, int r, int b) {
		// Caches the bar's full height, the basis for the band size in onTouchEvent.
		itemHeight = getHeight();
		super.onLayout(chan, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		Log.i("info", itemHeight + "===");
		// Integer division: with a height of 540 each band is 540/27 = 20 px, so y = 45 gives
		// index 2, letter "B".
		int index = (int) (y / (itemHeight / (letters.length)));
		Log.i("ShowInfo", index + "!!!!!!");
		if (index > -1 && index < (letters.length)) {
			String key = letters[index];
			if (alphaIndexer.containsKey(key)) {
				int pos = (Integer) alphaIndexer.get(key);
				// Header views shift adapter positions, so their count is added to reach the
				// intended row.
				if (listView.getHeaderViewsCount() > 0)
					this.listView.setSelectionFromTop(
							pos + this.listView.getHeaderViewsCount(), 0);
				else {
					this.listView.setSelectionFromTop(pos, 0);
				}
				positionText.setText(this.letters[index]);
			}
		}
		// Showing and hiding the overlay is posted to the handler, which exists only after
		// attachToActivity.
		if (action == MotionEvent.ACTION_DOWN) {
			if (this.handler != null)
				this.handler.post(new ShowOverlayTask(this));
		} else if ((action == MotionEvent.ACTION_UP) && (this.handler != null))
			this.handler.post(new HideOverlayTask(this));
		return super.onTouchEvent(event);
	}

	public void setAlphaIndexer(HashMap alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setListView(ListView _list) {
		this.listView = _list;
	}
}
