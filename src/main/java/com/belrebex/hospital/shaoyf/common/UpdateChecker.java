/*
 * Shows the app update prompt and records when it was dismissed for later. showUpdateDialog reads
 * the download URL and an update level from the JSONObject in message.obj. Level 2 makes the
 * update forced: the dialog gets a back-key listener that exits, a forced message, no "later"
 * button and no cancel on outside touch. The button listeners call back into this checker, and
 * saveDialogTime stores the current time under "dialogDisplayTime".
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	
	final void saveDialogTime(Context context){
		SharedPreferences setting = context.getSharedPreferences("State", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		long currentTime = System.currentTimeMillis();
		editor.putLong("dialogDisplayTime", currentTime);
		// commit writes synchronously, so the time is stored before the dialog finishes closing.
		editor.commit();
	}
	
	public void showUpdateDialog(android.os.Message message, Activity activity)
			throws JSONException {
		// A null message shows nothing, and a missing "androidUrl", "version" or "number" key
		// throws JSONException to the caller.
		if (message != null) {
			JSONObject json = (JSONObject) message.obj;
			String url = json.getString("androidUrl");
			String version = json.getString("version");
			int number = json.getInt("number");

			boolean forced = (number == 2);
			
			String summary = "确定更新版本？";
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("有新版本");
			if (forced) {
				builder.setOnKeyListener(new ForceExitListener(this, activity));
				summary = "强制更新版本";
			}
			builder.setMessage(summary);
			builder.setPositiveButton("立即更新", new UpdateConfirmListener(this, url, activity, forced));

			if (!forced) {
				builder.setNegativeButton("稍后更新", new UpdateLaterListener(this, activity));
			}
			
			AlertDialog dialog = builder.create();
			// The forced dialog can be closed only through the update button or through the back
			// key, which finishes the activity.
			if (forced) {
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.show();
		}
	}
}
