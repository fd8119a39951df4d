/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view on the screen was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class HepatitisWuxiangHelpListener implements View.OnClickListener {

	final HepatitisWuxiangTest test;

	HepatitisWuxiangHelpListener(final HepatitisWuxiangTest test) {
		this.test = test;
	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
