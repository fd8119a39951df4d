package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
 * Handles a tap on a schedule row. The row position indexes scheduleJson, which ZZuDepartmentHandler
 * filled from the same array as the list adapter.
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    private final ZZuDepartmentHandler handler;

    DepartmentItemClickListener(ZZuDepartmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // The page state is set before the row is read, so it changes even if the row cannot
            // be read.
            handler.department.pageState = 102;
            handler.department.date = handler.department.scheduleJson.getJSONObject(position).getString(
                    "date");
            handler.department.scope = handler.department.scheduleJson.getJSONObject(position).getString(
                    "scope");
            // scheduleStatus receives the row's "status" text.
            handler.department.scheduleStatus = handler.department.scheduleJson.getJSONObject(position)
                    .getString("status");
            // Only rows whose status equals "预约" start a slot request. Other rows just record
            // date, scope and status.
            if (handler.department.scheduleStatus.equals(("预约"))) {
                handler.department.loader.showLoadingView("正在加载……", handler.department.context);
                handler.department.loadSchedule();
            }
        } catch (JSONException e) {
            // A missing key or an out-of-range position is logged, and the tap does nothing more.
            e.printStackTrace();
        }
    }
}
