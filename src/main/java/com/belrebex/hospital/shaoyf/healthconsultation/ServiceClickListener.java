/*
 * Calls ActivityStack's finishAll when clicked, acting on the shared stack rather than only the
 * HealthConsultation it holds.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class ServiceClickListener implements View.OnClickListener {
	final HealthConsultation activity;
	
	ServiceClickListener(HealthConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
