/*
 * Finishes the YiMiaoTiXingActivity passed to the constructor whenever the attached view is
 * clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class YiMiaoTiXingFinishListener implements View.OnClickListener {

	final YiMiaoTiXingActivity activity;

	YiMiaoTiXingFinishListener(final YiMiaoTiXingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
