/*
 * Button handler with an empty body; pressing the button only closes the alert through the
 * dialog's default dismissal.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;

class LegalDismissListener implements DialogInterface.OnClickListener {
	final LegalConfirmClickListener owner;

	LegalDismissListener(LegalConfirmClickListener legalConfirmClickListener) {
		this.owner = legalConfirmClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
