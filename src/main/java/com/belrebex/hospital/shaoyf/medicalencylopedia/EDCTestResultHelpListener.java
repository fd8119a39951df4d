/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class EDCTestResultHelpListener implements View.OnClickListener {

	final EDCTestResult result;

	EDCTestResultHelpListener(final EDCTestResult result) {
		this.result = result;
	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
