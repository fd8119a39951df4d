/*
 * Dialog button handler that places a phone call. It starts an ACTION_CALL intent with a tel: URI
 * built from the Navigation screen's totalText, trimmed.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener{

	final CallConfirmListener owner;

	CallClickListener(CallConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ owner.navigation.totalText.getText().toString()
						.trim()));
		owner.navigation.startActivity(intent);
	}
	
}
