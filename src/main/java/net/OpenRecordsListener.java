/*
 * Records button of the appointment-submitted dialog. It starts HealthPedia and then finishes the
 * current screen.
 */
package net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;

class OpenRecordsListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final Activity activity;
	OpenRecordsListener(AppointmentDialogs outer,final Activity activity){
		this.outer = outer;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//点击挂号记录按钮，启动HealthPedia类，并关闭当前界面
		Intent startIntent = new Intent();
		startIntent.setClass(activity, HealthPedia.class);
		activity.startActivity(startIntent);
		// Finishing after startActivity removes this screen from the back stack, so Back from
		// HealthPedia does not lead to it.
		activity.finish();
	}
	
}
