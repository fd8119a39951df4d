package com.belrebex.hospital.shaoyf.departmentlist;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import net.HttpClient;

/**
 * Click on a schedule row in the department detail view.
 */
class ScheduleClickListener implements AdapterView.OnItemClickListener {

	final DepartmentListHandler handler;

	ScheduleClickListener(DepartmentListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Filled from the clicked row: periodDate gets the date, periodScope the scope
			// and periodStatus the status.
			Department.periodDate = handler.department.deptList.getJSONObject(position).getString("date");
			Department.periodScope = handler.department.deptList.getJSONObject(position).getString("scope");
			Department.periodStatus = handler.department.deptList.getJSONObject(position).getString("status");
			// Only rows whose status is "预约" start a request; other rows only update the selected
			// fields. The reply arrives as arg1 3, and the path uses the department id saved in
			// selectedDepartmentId.
			if (Department.periodStatus.equals("预约")){
				handler.department.progress.showLoadingView("正在加载……", handler.department.context);
				JSONObject postJson1 = new JSONObject();
				try {
					postJson1.put("scope", Department.periodScope);
					postJson1.put("date", Department.periodDate);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("info","Department.departmentId");
				try {
					if (Department.hospitalCode.equals("shaoyifu")){
						HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/"+Department.selectedDepartmentId+"/paiban", postJson1, 3, handler.department.networkHandler);
					}else{
						HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/"+Department.selectedDepartmentId+"/paiban", postJson1, 3, handler.department.networkHandler);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.department.toast.setText("发生了未知错误！");
					handler.department.toast.show();
				}
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
