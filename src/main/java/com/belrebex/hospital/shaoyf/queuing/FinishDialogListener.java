/*
 * Closes the Queuing activity when the dialog button this is attached to is pressed; the button id
 * is ignored.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener
{
	FinishDialogListener(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		queuing.finish();
	}
}
