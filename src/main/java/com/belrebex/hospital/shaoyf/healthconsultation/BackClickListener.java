/*
 * Finishes the HealthConsultation screen when clicked, so the screen below it in the task returns.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HealthConsultation activity;
	
	BackClickListener(HealthConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
