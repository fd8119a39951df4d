/*
 * Dialog key listener used for forced updates: the back key dismisses the dialog and finishes the
 * activity, and the listener returns false in every case.
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ForceExitListener implements DialogInterface.OnKeyListener {
	
	final UpdateChecker checker;
	
	private final Activity activity;
	
	ForceExitListener(UpdateChecker checker, Activity activity){
		this.checker = checker;
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
		}
		return false;
	}
}
