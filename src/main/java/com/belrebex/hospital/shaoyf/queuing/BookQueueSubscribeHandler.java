/*
 * Handles the reply to a queue subscription request on the UI thread, taking the status code from
 * arg2 and the JSON body from obj. On 200 it registers the subscribed department with JPush and
 * swaps Queuing's book button for the cancel button. On any other code it shows the server's
 * "message". Both branches, and a JSON parse failure, dismiss the loading view and finish the
 * activity.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

class BookQueueSubscribeHandler extends Handler {

	final BookQueueInfo activity;

	BookQueueSubscribeHandler(BookQueueInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg1) {
		try {
			JSONObject message = new JSONObject();
			message = (JSONObject) msg1.obj;
			switch (msg1.arg2) {
			case 200:
				Toast.makeText(activity, "订阅成功", 2000).show();
				// The department is passed as the JPush alias, with no tags.
				JPushInterface.setAliasAndTags(activity,
						BookQueueInfo.subscribedDept, null);
				Queuing.bookQueueButton.setVisibility(View.GONE);// 将预约按钮隐藏
				Queuing.cancelQueueButton.setVisibility(View.VISIBLE);// 将取消预约按钮显示出来

				activity.loadingDialog.dismissLoadingView();
				activity.finish();
				break;
			default:
				String errorMsg = message.getString("message");
				Toast.makeText(activity, errorMsg, 2000).show();
				activity.loadingDialog.dismissLoadingView();
				activity.finish();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadingDialog.dismissLoadingView();
			activity.finish();
		}

	}
}
