/*
 * Negative button of the update dialog; the empty body just lets the AlertDialog close without
 * installing.
 */
package net;

import android.content.DialogInterface;

class CancelInstallListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	CancelInstallListener(AppointmentDialogs outer){
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {

	}
}
