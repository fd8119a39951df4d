/*
 * Validates the subscription form on BookQueueInfo and posts a subscribe request for the
 * department in Queuing.lastRequestId. The reply is routed to the activity's resultHandler. The
 * spinner picks the reminder interval, the typed number must parse to 1–500, and the hospital code
 * picks one of two proxy paths. The loading view is shown only after the post is issued.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;
import android.widget.Toast;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeClickListener implements View.OnClickListener {

	final BookQueueInfo activity;

	SubscribeClickListener(BookQueueInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Spinner positions 0-3 map to intervals "1", "2", "5" and "10". Any other position keeps
		// the previous reminderInterval.
		switch ((int) activity.bookSpinner.getSelectedItemId()) {// 读取时间间隔下拉框的值
		case 0:
			activity.reminderInterval = "1";
			break;
		case 1:
			activity.reminderInterval = "2";
			break;
		case 2:
			activity.reminderInterval = "5";
			break;
		case 3:
			activity.reminderInterval = "10";
			break;
		default:
			break;
		}
		// A failed parse leaves bookCount at 0, so input such as "abc" fails the range check and
		// gets the 1–500 message.
		int bookCount = 0;
		String requiredNumber = activity.numberInput.getText().toString().trim();
		try {
			bookCount = Integer.parseInt(requiredNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String interval = activity.reminderInterval;

		// The empty check runs first, so blank input gets its own message even though bookCount is
		// also 0.
		if (requiredNumber.length() == 0) {

			Toast toast = Toast.makeText(activity, "订阅号次不能为空",
					2000);
			toast.show();

		} else if (bookCount <= 0 || bookCount > 500) {
			Toast toast = Toast.makeText(activity, "就诊号应该1-500之间",
					2000);
			toast.show();
		} else {
			try {
				JSONObject json = new JSONObject();
				// Sends the trimmed text rather than the parsed number, so "007" is sent as "007".
				json.put("requiredNumber", requiredNumber);
				// The deviceToken field is filled from Queuing.deptTitle.
				json.put("deviceToken", Queuing.deptTitle);
				json.put("interval", interval);
				json.put("phoneType", "Android");
				// Only the code "shaoyifu" uses that path; every other code goes to the
				// "shaoyifuxs" path.
				if (BookQueueInfo.hospitalCode.equals("shaoyifu")) {
					HttpClient
							.postJson(
									"https://s1.queue-service.example:8089/proxy/hospitals/shaoyifu/departments/"
											+ Queuing.lastRequestId
											+ "/subscribecurrentorder", json,
									"", 1, activity.resultHandler);
				} else {
					HttpClient
							.postJson(
									"https://s1.queue-service.example:8089/proxy/hospitals/shaoyifuxs/departments/"
											+ Queuing.lastRequestId
											+ "/subscribecurrentorder", json,
									"", 1, activity.resultHandler);
				}
				activity.loadingDialog.showLoadingView("正在订阅……", activity);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
