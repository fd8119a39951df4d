/*
 * Paired with RightStateClickListener: the two write opposite values to the same FenState/sexState
 * key and swap the two buttons' colours. After either click, exactly one button looks pressed and
 * the stored state matches it.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.graphics.Color;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

/**
 * Switches to 症状 search (state "2"), highlights this button as onCreate does and repeats the search.
 */
class LeftStateClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	LeftStateClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HospitalConfig.putString(activity, "FenState", "sexState", "2");
		activity.leftStateButton.setBackgroundResource(R.drawable.td_zz_press);
		activity.leftStateButton.setTextColor(Color.parseColor("#ffffff"));
		// A plain white background replaces the right button's pressed drawable.
		activity.rightStateButton.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.rightStateButton.setTextColor(Color.parseColor("#2e78ff"));
		activity.searchQuietly();
	}
}
