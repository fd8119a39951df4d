/*
 * Handles the dial dialog's positive button by building a tel: URI from the navigation screen's
 * trimmed phone field and starting a call with it.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener2 implements DialogInterface.OnClickListener {
	final CallButtonClickListener parent ;

	CallConfirmListener2(CallButtonClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// ACTION_CALL dials straight away without showing the dialer, and Android allows it only
		// when the app holds the CALL_PHONE permission.
		Intent intent = new Intent(
				Intent.ACTION_CALL,
				Uri.parse("tel:" + parent.navigation.phone1Text.getText().toString().trim()));
		parent.navigation.startActivity(intent);
		
	}
}
