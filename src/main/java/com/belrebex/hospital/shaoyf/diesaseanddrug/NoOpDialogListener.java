/*
 * Dialog button listener whose onClick does nothing; the InfoOfDrugs reference it holds is never
 * read.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final InfoOfDrugs drugInfo;

	NoOpDialogListener(InfoOfDrugs drugInfo) {
		this.drugInfo = drugInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
