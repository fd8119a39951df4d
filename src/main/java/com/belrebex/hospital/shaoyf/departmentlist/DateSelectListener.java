/*
 * Handles a tap on one schedule radio button. Every button in department.radioButtons is unchecked
 * and then the tapped one is checked, so at most one stays selected. The schedule JSON carried in
 * the view's tag fills the cost and slot text views. It also fills the static Department fields
 * that onDeptSubmitClicked and AppointConfirmListener read later.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for schedule radio button selection in the department detail view.
 * Handles selecting an appointment slot and updating the display.
 */
class DateSelectListener implements View.OnClickListener {
  final Department department;

  DateSelectListener(Department department) {
    this.department = department;
  }

  @Override
  public void onClick(View v) {
    // Uncheck all radio buttons
    for (int i = 0; i < department.radioButtons.size(); i++) {
      ((RadioButton) department.radioButtons.get(i)).setChecked(false);
    }

    // Each radio button must carry its schedule JSONObject as its tag. Any other tag fails the
    // cast, and a button without a tag fails at the first getString.
    JSONObject schedule = (JSONObject) v.getTag();
    TextView deptPaiban = (TextView) department.findViewById(R.id.tvDeptPaiban);
    TextView deptCost = (TextView) department.findViewById(R.id.tvDeptCost);

    try {
      String date = schedule.getString("date");
      String cost = schedule.getString("price");
      deptCost.setText(cost + "元");

      Log.v("q", date);
      Department.appointDate = date;
      // With timeRange 08:00-08:30 and number 5, the line reads the date, two spaces, the range,
      // seven spaces, then 第5位.
      String dateRange = date + "  " + schedule.getString("timeRange") + "       第"
          + schedule.getString("number") + "位";
      Department.scheduleInfo = "就诊时间：" + date + " " + schedule.getString("timeRange") + ",挂号费："
          + schedule.getString("price") + "元";
      deptPaiban.setText(dateRange);
      // onDeptSubmitClicked takes a non-null selectedScheduleId to mean a slot was chosen.
      Department.selectedScheduleId = schedule.getString("id");
      Department.scheduleNumber = schedule.getString("number");
      // If a key is missing, the fields set before it keep their new values while later ones keep
      // the previous slot's values, and the button is still checked.
      Department.scheduleScope = schedule.getInt("scope");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ((Checkable) v).setChecked(true);
  }
}
