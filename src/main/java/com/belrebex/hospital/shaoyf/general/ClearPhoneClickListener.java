/*
 * Dialog button handler that clears the text of the tvPhone field found on the handler's activity,
 * then dismisses the dialog explicitly; the field lookup runs again on every click.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;
import android.widget.EditText;

import com.callalix.hospital.shaoyifu.R;

class ClearPhoneClickListener implements DialogInterface.OnClickListener {
	final MessageHandler handler;

	ClearPhoneClickListener(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		((EditText) this.handler.activity.findViewById(R.id.tvPhone)).setText("");
		dialog.dismiss();
	}
}
