/*
 * Handles both ZhiNengFZActivity requests on one handler, told apart by arg1 and judged by the
 * status in arg2. A state-names reply only relabels the two buttons and does nothing on failure. A
 * search reply first removes the loading view, then either swaps the search panel for the result
 * panel or shows a toast.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies for ZhiNengFZActivity. arg1 1: searchFZStates, the names of the two search states
 * ([{state, name}], "2" on the left button, "1" on the right). arg1 2: searchFZXX, symptoms under
 * key "1", shown in the result panel.
 */
class ResponseHandler extends Handler {

	final ZhiNengFZActivity activity;

	ResponseHandler(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			if (msg.arg2 == 200 && msg.obj != null) {
				JSONArray states = (JSONArray) msg.obj;
				for (int i = 0; i < states.length(); i++) {
					JSONObject state = states.optJSONObject(i);
					// Entries whose state is neither "2" nor "1" are skipped, and a later entry
					// with the same state overrides the earlier label.
					if ("2".equals(state.optString("state"))) {
						activity.leftStateButton.setText(state.optString("name"));
					} else if ("1".equals(state.optString("state"))) {
						activity.rightStateButton.setText(state.optString("name"));
					}
				}
			}
		} else if (msg.arg1 == 2) {
			activity.loadingDialog.dismissLoadingView();
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					try {
						// Kept for SymptomResultClickListener, which reads it by row position.
						activity.symptomArray = ((JSONObject) msg.obj).getJSONArray("1");
						activity.searchList.setAdapter(new SymptomAdapter(activity, activity.symptomArray));
						activity.searchList.setOnItemClickListener(new SymptomResultClickListener(activity));
						activity.searchPanel.setVisibility(View.GONE);
						activity.resultPanel.setVisibility(View.VISIBLE);
						// 102 marks the result panel as showing, the same value
						// SearchClickListener sets when it lists history.
						activity.pageState = 102;
					} catch (JSONException e) {
						e.printStackTrace();
						activity.toast.setText("系统内部错误,请稍后重试。");
						activity.toast.show();
					}
				}
				break;
			case 500:
				activity.toast.setText("系统内部错误,请稍后重试。");
				activity.toast.show();
				break;
			default:
				// 服务返回错误
				if (msg.obj != null && !msg.obj.toString().equals("[]")) {
					activity.toast.setText(((JSONObject) msg.obj).optString("message"));
				} else {
					activity.toast.setText("连接网络失败，请检查网络");
				}
				activity.toast.show();
				break;
			}
		}
	}
}
