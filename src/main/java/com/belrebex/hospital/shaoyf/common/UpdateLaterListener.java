/*
 * "Later" button handler: it records the dialog time through the checker, and the dialog closes by
 * default button behaviour.
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	
	final UpdateChecker checker;
	private final Activity activity;
	
	UpdateLaterListener(UpdateChecker checker, Activity activity){
		this.checker = checker;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.saveDialogTime(activity);
	}
}
