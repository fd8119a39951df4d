/*
 * Turns each vaccination reply into UI on YiMiaoTiXingActivity. It first removes the loading view,
 * then shows a toast for a failed reply, or fills the schedule list or the next-dose line,
 * depending on arg1. It reads loader, toast, vaccineList and recentText straight from the
 * activity, so those must be set before any reply arrives.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vaccination replies, each a JSON array of doses {vaccineName, times, age, date}. arg1 3600:
 * the schedule or a name search, shown in the list. arg1 3700: the doses due next, shown as text.
 */
class YiMiaoTiXingHandler extends Handler {

	final YiMiaoTiXingActivity activity;

	YiMiaoTiXingHandler(YiMiaoTiXingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every reply, and one birth-date query sends two requests, so the dismiss
		// runs twice per query.
		activity.loader.dismissLoadingView();
		// arg2 is the reply status. A JSONObject body supplies the server's message, and any other
		// body falls back to the network-failure text.
		if (msg.arg2 != 200) {
			// 服务返回错误
			if (msg.obj instanceof JSONObject) {
				activity.toast.setText(((JSONObject) msg.obj).optString("message"));
			} else {
				activity.toast.setText("连接网络失败，请检查网络");
			}
			activity.toast.show();
			return;
		}
		// A body that is not an array becomes an empty array, so a 200 reply of another shape
		// shows as nothing found instead of throwing.
		JSONArray doses = msg.obj instanceof JSONArray ? (JSONArray) msg.obj : new JSONArray();
		if (msg.arg1 == 3600) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < doses.length(); i++) {
				JSONObject dose = doses.optJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// For example, vaccineName 乙肝疫苗 with times 2 shows as "乙肝疫苗 第2剂".
				map.put("name", dose.optString("vaccineName") + " 第" + dose.optString("times") + "剂");
				map.put("time", dose.optString("age") + "  " + dose.optString("date"));
				list.add(map);
			}
			if (list.isEmpty()) {
				activity.toast.setText("没有找到相关疫苗");
				activity.toast.show();
			}
			// The adapter is set even for an empty list, so an earlier result is cleared.
			activity.vaccineList.setAdapter(new SimpleAdapter(activity, list, R.layout.listview_yimiao,
					new String[] { "name", "time" }, new int[] { R.id.tvYimiaoName, R.id.tvYimiaoTime }));
		} else if (msg.arg1 == 3700) {
			if (doses.length() == 0) {
				activity.recentText.setText("近期没有需要接种的疫苗");
				return;
			}
			// Only the first dose's date heads the line, and every dose after it is joined with 、.
			StringBuilder text = new StringBuilder("下次接种 " + doses.optJSONObject(0).optString("date") + "：");
			for (int i = 0; i < doses.length(); i++) {
				text.append(i == 0 ? "" : "、").append(doses.optJSONObject(i).optString("vaccineName"))
						.append(" 第").append(doses.optJSONObject(i).optString("times")).append("剂");
			}
			activity.recentText.setText(text.toString());
		}
	}
}
