/*
 * Handles a tap on a sub-department row: it stores the row's id, shows the loading view and
 * requests that department's detail.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class DepartmentClickListener implements AdapterView.OnItemClickListener {

	final DepartmentListHandler handler;

	DepartmentClickListener(DepartmentListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// categoryId is overwritten with the sub-department id, so after this it no longer
			// holds the top-level category.
			Department.categoryId = handler.department.detailCategories.getJSONObject(position).getString("id");
			handler.department.progress.showLoadingView("正在加载……", handler.department.context);
			DepartmentRequests.loadDepartmentDetail(handler.department);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
