/*
 * Closes the BMISelfTest2 screen it was built with when the attached view is clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class BMISelfTest2FinishListener implements View.OnClickListener {

	final BMISelfTest2 test;

	BMISelfTest2FinishListener(final BMISelfTest2 test) {
		this.test = test;

	}

	public void onClick(View v) {
		test.finish();
	}

}
