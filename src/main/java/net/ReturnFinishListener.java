/*
 * Return button of the input dialog; it finishes the host activity and drops anything typed.
 */
package net;

import android.app.Activity;
import android.content.DialogInterface;

class ReturnFinishListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final Activity activity;
	ReturnFinishListener(AppointmentDialogs outer,final Activity activity){
		this.outer = outer;
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
