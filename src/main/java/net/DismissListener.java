/*
 * Negative button of the cancel confirmation; the empty body lets the dialog close and sends no
 * request.
 */
package net;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	DismissListener(AppointmentDialogs outer){
		this.outer = outer;
	};

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
