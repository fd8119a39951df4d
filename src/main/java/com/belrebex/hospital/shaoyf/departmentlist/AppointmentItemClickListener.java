/*
 * Handles a tap on a row of the period list. It copies that row's date, scope and status from
 * department.deptList into static fields on Department. Only when the status is 预约 does it show a
 * loading view and call DepartmentRequests.loadSchedules, which reads periodScope and periodDate
 * back from those statics.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
 * Click listener for the appointment period list.
 * When a bookable period is clicked, it fetches the schedules for that period.
 */
class AppointmentItemClickListener implements AdapterView.OnItemClickListener {
  final DepartmentListHandler handler;

  AppointmentItemClickListener(DepartmentListHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    try {
      // The list position indexes deptList directly, so the rows must appear in the same order as
      // that array.
      Department.periodDate = handler.department.deptList.getJSONObject(position).getString("date");
      Department.periodScope = handler.department.deptList.getJSONObject(position).getString("scope");
      Department.periodStatus = handler.department.deptList.getJSONObject(position).getString("status");

      // Rows with any other status are still recorded but start no request.
      if (Department.periodStatus.equals("预约")) {
        handler.department.progress.showLoadingView("正在加载……", handler.department.context);
        DepartmentRequests.loadSchedules(handler.department);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
