/*
 * Close button of the appointment-submitted dialog. It finishes the host activity as well, so the
 * user leaves the booking screen.
 */
package net;

import android.app.Activity;
import android.content.DialogInterface;

class CloseFinishListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final Activity activity;
	CloseFinishListener(AppointmentDialogs outer,final Activity activity){
		this.outer = outer;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();//关闭对话框后退出界面
	}
	
}
