/*
 * Main-thread handler for the FindMyKey flow, branching on msg.arg1 and then on the status in
 * msg.arg2, with msg.obj holding a JSONObject reply or null. Code 3 with status 200 moves the
 * screen to step 2, code 1 with 200 moves it to step 3 after storing the returned user name, and
 * code 2 with 200 finishes the screen. Other statuses mostly show the reply's message field in a
 * toast.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetHandler extends Handler {
	final FindMyKey screen;

	PasswordResetHandler(FindMyKey findMyKey) {
		this.screen = findMyKey;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.arg1 == 1) {
			// Loading view and keyboard are closed before the status check, so both happen on
			// every outcome of code 1.
			this.screen.dialogs.dismissLoadingView();
			InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(screen.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			switch (msg.arg2) {
				case 200:
					JSONObject reply = null;
					if(msg.obj!=null){
						reply = (JSONObject) msg.obj;
					}
					// optJSONArray and optString do not throw; an empty userNames array gives an
					// empty user name.
					JSONArray names=reply.optJSONArray("userNames");
					screen.phoneNumber=names.optString(0);
					AppState.userName=screen.phoneNumber;
					SharedPreferences share = screen.getSharedPreferences("State",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = share.edit();
					// The name is saved under user_name in the State preferences; commit writes it
					// before the layouts change.
					editor.putString("user_name", AppState.userName);
					editor.commit();
					// Step 3 hides the verification and list layouts and shows the new-password
					// layout.
					screen.step = 3;
					screen.refreshTab.setVisibility(View.GONE);
					screen.validateLayout.setVisibility(View.GONE);
					screen.listLayout.setVisibility(View.GONE);
					screen.setNewKeyLayout.setVisibility(View.VISIBLE);
					screen.resetTab.setTextColor(Color.parseColor("#2a98cb"));
					screen.validateTab.setTextColor(Color.parseColor("#2a98cb"));
					screen.titleView.setText("\u4fee\u6539\u5bc6\u7801");
					break;
				// Statuses 601 and 650 run the same code as the default: toast plus title reset,
				// and nothing when obj is null.
				case 601:
					String errMessage = null;
					if(msg.obj!=null){
						JSONObject json = (JSONObject) msg.obj;
						errMessage=json.optString("message");
						screen.titleView.setText("\u627e\u56de\u5bc6\u7801");
						Toast.makeText(screen, errMessage, 2000).show();
					}
					
					break;
				case 650:
					String message = null;
					if(msg.obj!=null){
						JSONObject json = (JSONObject) msg.obj;
						message=json.optString("message");
						screen.titleView.setText("\u627e\u56de\u5bc6\u7801");
						Toast.makeText(screen, message, 2000).show();
					}
					break;
				default:
					if(msg.obj!=null){
						JSONObject json = (JSONObject) msg.obj;
						String str=json.optString("message");
						screen.titleView.setText("\u627e\u56de\u5bc6\u7801");
						Toast.makeText(screen, str, 2000).show();
					}
					
					break;
			}

		} else if (msg.arg1 == 2) {//修改密码
			// Unlike code 1, this closes the loading view but leaves the keyboard as it is.
			this.screen.dialogs.dismissLoadingView();

			switch (msg.arg2) {
				case 200:
					Toast.makeText(screen, "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", 2000).show();
					screen.finish();
					
					break;
				// Statuses 604, 605 and 650 each toast the reply's message; a missing key throws
				// JSONException, which is printed and leaves no toast.
				case 604:
					JSONObject reply604 = null;
					if(msg.obj!=null){
						reply604 = (JSONObject) msg.obj;
					}
					try {
						String message=reply604.getString("message");
						Toast.makeText(screen, message, 2000).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 605:
					JSONObject reply605 = null;
					if(msg.obj!=null){
					 reply605 = (JSONObject) msg.obj;
					}
					try {
						String message=reply605.getString("message");
						Toast.makeText(screen, message, 2000).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 650:
					JSONObject reply650 = null;
					if(msg.obj!=null){
						reply650 = (JSONObject) msg.obj;
					}
					try {
						String message=reply650.getString("message");
						Toast.makeText(screen, message, 2000).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}

		} else if (msg.arg1 == 3) {
			// Code 3 touches neither the loading view nor the keyboard.
			switch (msg.arg2) {
				case 200:
					screen.step = 2;
					screen.validateLayout.setVisibility(View.GONE);
					screen.listLayout.setVisibility(View.VISIBLE);
					screen.refreshTab.setVisibility(View.VISIBLE);
					screen.validateTab.setTextColor(Color.parseColor("#2a98cb"));
					break;
				default:
					JSONObject reply = null;
					if(msg.obj!=null){
						reply = (JSONObject) msg.obj;
						String message=reply.optString("message");
						Toast.makeText(screen, message, 2000).show();
					}else{
						// With no reply body a fixed network-failure text is shown instead.
						Toast.makeText(screen, "\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 2000).show();
					}
					break;
			}
		}
	}
}
