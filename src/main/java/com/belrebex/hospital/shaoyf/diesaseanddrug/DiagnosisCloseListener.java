/*
 * Closes the DiagnosisToolBox activity it holds when clicked, by calling finish on it; nothing
 * else is torn down.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

class DiagnosisCloseListener implements View.OnClickListener {

	final DiagnosisToolBox toolBox;

	DiagnosisCloseListener(DiagnosisToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public void onClick(View v) {
		toolBox.finish();
	}

}
