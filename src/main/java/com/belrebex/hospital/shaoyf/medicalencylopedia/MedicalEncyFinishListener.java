/*
 * Closes the MedicalEncy screen it was built with when the attached view is clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class MedicalEncyFinishListener implements View.OnClickListener {

	final MedicalEncy ency;

	MedicalEncyFinishListener(final MedicalEncy ency) {
		this.ency = ency;
	}

	public void onClick(View v) {
		ency.finish();
	}

}
