/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class BMISelfTest2HelpListener implements View.OnClickListener {

	final BMISelfTest2 test;

	BMISelfTest2HelpListener(final BMISelfTest2 test) {
		this.test = test;

	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
