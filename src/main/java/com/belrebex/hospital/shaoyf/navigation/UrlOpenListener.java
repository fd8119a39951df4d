/*
 * Dialog button handler that opens the trimmed text of the Navigation screen's urlText with an
 * ACTION_VIEW intent, letting the system pick an app for that URI.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenListener implements DialogInterface.OnClickListener{

	final UrlClicker owner;

	UrlOpenListener(UrlClicker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.navigation.urlText
				.getText().toString().trim()));
		owner.navigation.startActivity(i);
	}
	
}
