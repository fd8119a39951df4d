/*
 * Positive-button handler for the update dialog: it opens the download URL with an ACTION_VIEW
 * intent and, for a forced update, finishes the activity afterwards.
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final UpdateChecker checker;
	private final String url;
	private final Activity activity;
	private final boolean forced;
	
	UpdateConfirmListener(UpdateChecker checker, String url, Activity activity, boolean forced){
		this.checker = checker;
		this.url = url;
		this.activity = activity;
		this.forced = forced;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The URL is parsed as given, and startActivity fails if no installed app can handle it.
		Uri data = Uri.parse(url);
		intent.setData(data);
		activity.startActivity(intent);
		if (forced) {
			activity.finish();
		}
	}
}
