/*
 * Install button of the update dialog. When downloadId is nonzero, it asks the system to open a
 * fixed APK path with the package-archive MIME type so the package installer can handle it.
 */
package net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateInstallListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final Activity activity;
	UpdateInstallListener(AppointmentDialogs outer,final Activity activity){
		this.outer = outer;
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A zero downloadId means no download was recorded, so the click only closes the dialog.
		if(outer.downloadId != 0){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://"+"/sdcard/download/pockethospital.apk");
			intent.setDataAndType(uri,"application/vnd.android.package-archive");
			activity.startActivity(intent);
			
		}

	}
	
}
