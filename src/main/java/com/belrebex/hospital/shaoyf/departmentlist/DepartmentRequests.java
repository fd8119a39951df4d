package com.belrebex.hospital.shaoyf.departmentlist;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network request helpers for the Department activity.
 */
public class DepartmentRequests {
    /**
     * loadDepartmentDetail sets this to 102. No other method here changes it.
     */
    static int lastRequestCode = 0;

    /**
     * Shows the detail layout and requests the departments of the selected category.
     */
    public static void loadDepartments(Department activity) {
        // The layout switches before the request, so the detail layout shows even when the request
        // fails.
        RelativeLayout ltDeptMain = (RelativeLayout) activity.findViewById(R.id.ltDeptMain);
        RelativeLayout rltDept = (RelativeLayout) activity.findViewById(R.id.ltDeptDetail);
        rltDept.setVisibility(View.VISIBLE);
        ltDeptMain.setVisibility(View.GONE);

        JSONObject json = new JSONObject();
        try {
            json.put("category", Department.categoryId);
            json.put("getPrompt", "true");
            // Each request in this class passes its own code: 120 here, 130 for the detail, 170
            // for schedules.
            try {
                // Any hospitalCode other than shaoyifu selects the branch URLs. Every request
                // in this package repeats this rule.
                if (Department.hospitalCode.equals("shaoyifu")) {
                    HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhosp/departments/", json, 120, activity.networkHandler);
                } else {
                    HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhospbranch/departments/", json, 120, activity.networkHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.toast.setText("发生了未知错误！");
                activity.toast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the details of the selected department and records 102 as the last request code.
     */
    public static void loadDepartmentDetail(Department activity) {
        lastRequestCode = 102;
        Log.v("q", "cate Department ID:" + Department.categoryId);
        try {
            if (Department.hospitalCode.equals("shaoyifu")) {
                // The category id goes into the path, and no body is sent.
                HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhosp/departments/" + Department.categoryId, null, 130, activity.networkHandler);
            } else {
                HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhospbranch/departments/" + Department.categoryId, null, 130, activity.networkHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.toast.setText("发生了未知错误！");
            activity.toast.show();
        }
    }

    /**
     * Loads the schedule timetable for a selected department and period.
     * Sends the scope and date of the period with the request.
     */
    public static void loadSchedules(Department activity) {
        // Scope and date come from the period chosen in AppointmentItemClickListener. If a put
        // fails, the request is still sent with the fields already added.
        JSONObject json = new JSONObject();
        try {
            json.put("scope", Department.periodScope);
            json.put("date", Department.periodDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (Department.hospitalCode.equals("shaoyifu")) {
                // selectedDepartmentId forms the department path segment of the schedule URL.
                HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhosp/departments/" + Department.selectedDepartmentId + "/paiban", json, 170, activity.networkHandler);
            } else {
                HttpClient.getJson("https://proxy.hospital.example:8089/proxy/hospitals/centralhospbranch/departments/" + Department.selectedDepartmentId + "/paiban", json, 170, activity.networkHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.toast.setText("发生了未知错误！");
            activity.toast.show();
        }
    }

    /**
     * Shows the confirmation dialog only once a slot has set selectedScheduleId. The positive button sends
     * the appointment, and the negative button only closes the dialog.
     */
    public static void onDeptSubmitClicked(Department activity) {
        if (Department.selectedScheduleId == null) {
            activity.toast.setText("请选择就诊时间");
            activity.toast.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // The message is bookingGreeting followed by the summary that DateSelectListener built
            // for the chosen slot.
            dialog.setTitle("提示")
                    .setMessage(Department.bookingGreeting + Department.scheduleInfo)
                    .setPositiveButton("确定预约", new AppointConfirmListener(activity))
                    .setNegativeButton("稍后预约", null);
            dialog.show();
        }
    }

    // ========== Introduction Expand/Collapse ==========

    /**
     * Collapse the introduction text (show three lines).
     */
    public static void onbtnMsgInClicked(Department activity) {
        RelativeLayout ltDeptConcents = (RelativeLayout) activity.findViewById(R.id.ltDeptConcents);
        TextView tvDeptIntroduction = (TextView) activity.findViewById(R.id.tvDeptIntroduction);
        // Three lines when collapsed. The expand button shows and the collapse button hides.
        tvDeptIntroduction.setMaxLines(3);
        Button btnMsgPush = (Button) activity.findViewById(R.id.btnMsgPush);
        Button btnMsgIn = (Button) activity.findViewById(R.id.btnMsgIn);
        btnMsgPush.setVisibility(View.VISIBLE);
        btnMsgIn.setVisibility(View.INVISIBLE);
        // Relayout lets the container follow the new text height.
        ltDeptConcents.requestLayout();
    }

    /**
     * Expand the introduction text (show all lines).
     */
    public static void onbtnMsgPushClicked(Department activity) {
        RelativeLayout ltDeptConcents = (RelativeLayout) activity.findViewById(R.id.ltDeptConcents);
        TextView tvDeptIntroduction = (TextView) activity.findViewById(R.id.tvDeptIntroduction);
        // 100 lines serves as the expanded limit, so a longer introduction is still cut.
        tvDeptIntroduction.setMaxLines(100);
        Button btnMsgPush = (Button) activity.findViewById(R.id.btnMsgPush);
        Button btnMsgIn = (Button) activity.findViewById(R.id.btnMsgIn);
        btnMsgPush.setVisibility(View.INVISIBLE);
        btnMsgIn.setVisibility(View.VISIBLE);
        ltDeptConcents.requestLayout();
    }
}
