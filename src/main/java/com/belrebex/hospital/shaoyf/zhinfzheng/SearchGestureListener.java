package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the body drawing names the body part under the finger (front or back face, measured
 * as a share of the drawing's size) and opens SeachZNFZActivity with it and the chosen sex.
 */
class SearchGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZhiNengFZActivity activity;

	SearchGestureListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!activity.isTouchEnabled) {
			return false;
		}
		float x = e.getX() / activity.flipImageView.getWidth();
		float y = e.getY() / activity.flipImageView.getHeight();
		boolean back = activity.flipImageView.isFlipped();
		String part;
		if (y < 0.14f) {
			part = "头部";
		} else if (y < 0.20f) {
			part = "颈部";
		} else if (y < 0.55f && (x < 0.30f || x > 0.70f)) {
			part = "上肢";
		} else if (y < 0.38f) {
			part = back ? "背部" : "胸部";
		} else if (y < 0.50f) {
			part = back ? "腰部" : "腹部";
		} else if (y < 0.58f) {
			part = back ? "臀部" : "盆腔";
		} else {
			part = "下肢";
		}
		Intent intent = new Intent(activity, SeachZNFZActivity.class);
		intent.putExtra("bodypostion", part);
		intent.putExtra("sex", activity.isMale ? "男" : "女");
		activity.startActivity(intent);
		return true;
	}
}
