/*
 * Negative-button listener of the record delete dialog; its onClick does nothing, so pressing it
 * only lets the AlertDialog close by its default behavior.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final RecordLongClickListener outer;

	CancelDialogListener(RecordLongClickListener recordLongClickListener) {
		outer = recordLongClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
