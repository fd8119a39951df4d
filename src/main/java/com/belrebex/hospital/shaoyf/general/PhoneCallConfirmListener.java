/*
 * Confirm handler that sets AppState.cardState to 100 and then starts an ACTION_CALL intent for
 * the trimmed phoneView text through the card activity.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
	private final TextView phoneView;
	final PhoneCallClickListener owner;

	PhoneCallConfirmListener(PhoneCallClickListener phoneCallClickListener, TextView textView) {
		this.owner = phoneCallClickListener;
		this.phoneView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		AppState.cardState = 100;

		// ACTION_CALL dials directly without the dialer's own confirmation step and needs the
		// CALL_PHONE permission.
		Intent phoneIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + this.phoneView.getText().toString().trim()));
		owner.card.startActivity(phoneIntent);
	}

}
