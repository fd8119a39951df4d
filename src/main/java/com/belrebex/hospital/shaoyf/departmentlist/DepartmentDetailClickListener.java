/*
 * Handles a tap on a search-result row. It hides the soft keyboard, shows the loading view and
 * fetches the clicked department's detail with request code 2. hospitalCode chooses between two
 * path segments.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;

import net.HttpClient;

import org.json.JSONObject;

class DepartmentDetailClickListener implements AdapterView.OnItemClickListener {

	final DepartmentListHandler handler;

	DepartmentDetailClickListener(DepartmentListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			KeyboardUtils.hideKeyboard(handler.department, handler.department.seachPuTEditText);// 点了listview收起软键盘
			handler.department.progress.showLoadingView("正在加载……", handler.department.context);
            // The row position indexes detailCategories, which holds the search results whenever
            // this listener is attached by DepartmentListHandler.
            if (Department.hospitalCode.equals("shaoyifu")){
                HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/"+handler.department.detailCategories.getJSONObject(position).getString("id"), null, 2, handler.department.networkHandler);
            }else{
                HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/"+handler.department.detailCategories.getJSONObject(position).getString("id"), null, 2, handler.department.networkHandler);
            }
		} catch (Exception e) {
			// Any exception lands here, including a null hospitalCode or a failing getJson call,
			// and it is reported with a generic error toast.
			e.printStackTrace();
			handler.department.toast.setText("发生了未知错误！");
			handler.department.toast.show();
		}
	}
}
