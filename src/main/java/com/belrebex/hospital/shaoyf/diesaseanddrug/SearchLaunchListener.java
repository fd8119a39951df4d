/*
 * Opens the Search screen from DiagnosisToolBox, passing "fromwhere" only when fromWhere is
 * "jibingku" or "yaowuku"; any other value sends no extra. The toolbox is finished before
 * startActivity is called.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.Intent;
import android.view.View;

class SearchLaunchListener implements View.OnClickListener {

	final DiagnosisToolBox toolBox;

	SearchLaunchListener(DiagnosisToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (toolBox.fromWhere.equals("jibingku")) {
			intent.putExtra("fromwhere", "jibingku");
		}
		if (toolBox.fromWhere.equals("yaowuku")) {
			intent.putExtra("fromwhere", "yaowuku");
		}
		intent.setClass(toolBox, Search.class);
		toolBox.finish();
		toolBox.startActivity(intent);
	}
}
