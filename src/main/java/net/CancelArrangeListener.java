/*
 * Confirm action of the cancel dialog. It posts a cancel request for one arrangement under the
 * encoded current user name, then opens HealthPedia and finishes the current activity.
 */
package net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;

class CancelArrangeListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final String arrangeId;
	private final Activity activity;
	
	CancelArrangeListener(AppointmentDialogs outer,final String arrangeId,final Activity activity){
		this.outer = outer;
		this.arrangeId = arrangeId;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Event code 2100 sent with the request is the case CancelResultHandler matches in
		// msg.arg1.
		String encodeUserName = UrlEncoder.encode(AppState.userName);
		//发送取消请求
		HttpClient.postText("https://api.hospital.example:8089/proxy/users/" + encodeUserName + "/arranges/"
				+ arrangeId + "/cancel", null, 2100, outer.handler);

		//取消后销毁当前activity
		Intent startIntent = new Intent();
		// The activity finishes without waiting for the reply, so the result appears later as a
		// toast through HealthPedia.toast.
		startIntent.setClass(activity, HealthPedia.class);
		activity.startActivity(startIntent);
		activity.finish();
		
	}
	
}
