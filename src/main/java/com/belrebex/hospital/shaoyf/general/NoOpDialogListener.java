/*
 * Dialog button handler with an empty body; the dialog's default dismissal is all a press does.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MyCard card;

	NoOpDialogListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
