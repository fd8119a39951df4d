/*
 * Handles a tap on an expert's schedule row. It copies the row's date, scope and status into
 * static fields of ZZuExperts and builds a request with the expert record id. Only for the one
 * status value tested below does it show loading and request the department's schedule with code
 * 170 on experts.responseHandler. The hospital code picks between two endpoint paths, and when
 * currentIndex is 3 the request also carries famousExpertPrompt set to "true".
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import net.HttpClient;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class ExpertScheduleClickListener implements AdapterView.OnItemClickListener {
	final ZZuExperts experts;
	ExpertScheduleClickListener(ZZuExperts experts) {
		this.experts = experts;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		try {
			// The fields hold the row's keys: scheduleDate holds
			// "date", scheduleScope holds "scope" and scheduleStatus holds "status". A position
			// past the end of schedules throws JSONException, which the outer catch swallows.
			ZZuExperts.scheduleDate = experts.schedules.getJSONObject(position).getString("date");
			ZZuExperts.scheduleScope = experts.schedules.getJSONObject(position).getString("scope");
			ZZuExperts.scheduleStatus = experts.schedules.getJSONObject(position).getString("status");
			JSONObject jso = new JSONObject();
			// A failure while filling jso is only printed, so the request may go out with some
			// keys missing.
			try {
				jso.put("doctor",ZZuExperts.expertRecordId);
				jso.put("scope",ZZuExperts.scheduleScope);
				jso.put("date",ZZuExperts.scheduleDate);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			// Any other status only stores the row's fields and sends nothing.
			if(ZZuExperts.scheduleStatus.equals("预约")) {
				experts.loadingDialog.showLoadingView("正在加载……",experts.context);
				// currentIndex 3 differs only by adding famousExpertPrompt to the request.
				if(ZZuExperts.currentIndex != 3) {
					try {
						if(ZZuExperts.hospitalCode.equals("shaoyifu")) {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/"+ ZZuExperts.departmentId+"/paiban",jso,170,experts.responseHandler);
						}else {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/"+ ZZuExperts.departmentId+"/paiban",jso,170,experts.responseHandler);
						}
					} catch (Exception e) {
						e.printStackTrace();
						experts.loadingDialog.dismissLoadingView();
						experts.messageToast.setText("发生了未知错误！");
						experts.messageToast.show();
					}
				} else {
					try {
						experts.loadingDialog.showLoadingView("正在加载……",experts.context);
						jso.put("famousExpertPrompt","true");
						if(ZZuExperts.hospitalCode.equals("shaoyifu")) {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/"+ ZZuExperts.departmentId+"/paiban",jso,170,experts.responseHandler);
						}else {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/"+ ZZuExperts.departmentId+"/paiban",jso,170,experts.responseHandler);
						}
					} catch (Exception e) {
						e.printStackTrace();
						experts.loadingDialog.dismissLoadingView();
						experts.messageToast.setText("发生了未知错误！");
						experts.messageToast.show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
