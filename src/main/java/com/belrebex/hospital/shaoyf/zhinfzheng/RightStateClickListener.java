/*
 * Mirror of LeftStateClickListener: it writes "1" where the left listener writes "2" and swaps the
 * colours the other way. The last button clicked decides the stored search state.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.graphics.Color;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

/**
 * Switches to body part search (state "1"), highlights this button as onCreate does and repeats the search.
 */
class RightStateClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	RightStateClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HospitalConfig.putString(activity, "FenState", "sexState", "1");
		activity.rightStateButton.setBackgroundResource(R.drawable.td_stbw_press);
		activity.rightStateButton.setTextColor(Color.parseColor("#ffffff"));
		// Setting a colour replaces the left button's pressed drawable, and its text turns blue
		// again.
		activity.leftStateButton.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.leftStateButton.setTextColor(Color.parseColor("#2e78ff"));
		activity.searchQuietly();
	}
}
