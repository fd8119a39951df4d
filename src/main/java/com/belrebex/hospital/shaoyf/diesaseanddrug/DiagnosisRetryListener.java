/*
 * On click, calls finishAll on the ActivityStack singleton; the stored toolBox reference is not
 * used.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class DiagnosisRetryListener implements View.OnClickListener {

	final DiagnosisToolBox toolBox;

	DiagnosisRetryListener(DiagnosisToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
