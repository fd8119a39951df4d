/*
 * Handles a click by calling finishAll on the instance from ActivityStack.getInstance(), whichever
 * view was clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class HealthToolHelpListener implements View.OnClickListener {

	final HealthTool tool;

	HealthToolHelpListener(final HealthTool tool) {
		this.tool = tool;
	}

	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}

}
