/*
 * Handles a tap on a top-level category row. It copies the category's id and position into
 * Department's static fields, reloads the user token, labels tvDepartment with the category name,
 * shows the loading view and then calls DepartmentRequests.loadDepartments.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

class CategoryClickListener implements AdapterView.OnItemClickListener {

	final DepartmentListHandler handler;

	CategoryClickListener(DepartmentListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The row position indexes mainCategories directly. This works because
			// DepartmentListHandler builds the row list from that array in the same order.
			Department.categoryId = handler.department.mainCategories.getJSONObject(position).getString("id");
			Log.v("q", "category:" + Department.categoryId);
			// categoryPosition receives the clicked position itself.
			Department.categoryPosition = position;
			DepartmentRequests.lastRequestCode = 101;
			// getString returns null when no token is stored under this key.
			AppState.userToken = handler.department.getSharedPreferences("State", Context.MODE_PRIVATE).getString("token", null);
			TextView tv = (TextView) handler.department.findViewById(R.id.tvDepartment);
			tv.setText(handler.department.mainCategories.getJSONObject(position).getString("name")+":");
			handler.department.progress.showLoadingView("正在加载……", handler.department.context);
			DepartmentRequests.loadDepartments(handler.department);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
