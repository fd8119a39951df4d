/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view on the screen was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class YiMiaoTiXingHelpListener implements View.OnClickListener {

	final YiMiaoTiXingActivity activity;

	YiMiaoTiXingHelpListener(final YiMiaoTiXingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
