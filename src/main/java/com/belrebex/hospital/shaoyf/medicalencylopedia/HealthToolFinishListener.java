/*
 * Closes the HealthTool screen it was built with when the attached view is clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class HealthToolFinishListener implements View.OnClickListener {

	final HealthTool tool;

	HealthToolFinishListener(final HealthTool tool) {
		this.tool = tool;
	}

	public void onClick(View v) {
		tool.finish();
	}

}
