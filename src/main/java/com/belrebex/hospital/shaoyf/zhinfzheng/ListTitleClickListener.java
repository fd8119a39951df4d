package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Intent;
import android.view.View;

/**
 * The "部位列表" title opens the body parts as a list (PartBodyActivity).
 */
class ListTitleClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	ListTitleClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PartBodyActivity.class));
	}
}
