/*
 * Dialog button handler that asks the handler's activity to request a verification code with
 * argument 5; any exception is printed and otherwise swallowed, so the click never fails outward.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;

class CallDialogClickListener implements DialogInterface.OnClickListener {
	final MessageHandler handler;

	CallDialogClickListener(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			this.handler.activity.requestVerificationCode(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
