/*
 * The activity's isMale field decides which branch runs, and each branch leaves the opposite
 * state. The new sex goes to the FenState preferences, the drawings and the button are swapped,
 * and the search then runs again.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

/**
 * Switches between the male and female drawings the way onCreate sets them, stores sexName and
 * repeats the search for the new population.
 */
class SexSwitchClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	SexSwitchClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isMale still holds the sex shown before this tap.
		if (activity.isMale) {
			HospitalConfig.putString(activity, "FenState", "sexName", "女");
			activity.flipImageView.setDrawable(activity.getResources().getDrawable(R.drawable.women_body_up));
			activity.flipImageView.setFlippedDrawable(activity.getResources().getDrawable(R.drawable.women_body_down));
			// The label names the sex that the next tap switches to, so the female branch sets it
			// to the male text.
			activity.fanzhuan1Button.setText("男");
			activity.isMale = false;
			activity.isFlipped = false;
		} else {
			HospitalConfig.putString(activity, "FenState", "sexName", "男");
			activity.flipImageView.setDrawable(activity.getResources().getDrawable(R.drawable.man_body_up));
			activity.flipImageView.setFlippedDrawable(activity.getResources().getDrawable(R.drawable.man_body_down));
			activity.fanzhuan1Button.setText("女");
			activity.isMale = true;
			activity.isFlipped = true;
		}
		// This runs after isMale changes, so the repeated search sees the new sex.
		activity.searchQuietly();
	}
}
