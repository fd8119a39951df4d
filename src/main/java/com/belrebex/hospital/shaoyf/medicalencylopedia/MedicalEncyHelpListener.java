/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class MedicalEncyHelpListener implements View.OnClickListener {

	final MedicalEncy ency;

	MedicalEncyHelpListener(final MedicalEncy ency) {
		this.ency = ency;
	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
