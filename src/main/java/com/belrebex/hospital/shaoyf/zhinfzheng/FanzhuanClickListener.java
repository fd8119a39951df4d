package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;

/**
 * Turns the body drawing between front and back.
 */
class FanzhuanClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	FanzhuanClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.flipImageView.toggleFlip();
	}
}
