/*
 * Finishes the EDCTestResult screen passed to the constructor whenever the attached view is
 * clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class EDCTestResultFinishListener implements View.OnClickListener {

	final EDCTestResult result;

	EDCTestResultFinishListener(final EDCTestResult result) {
		this.result = result;
	}

	public void onClick(View v) {
		result.finish();
	}

}
