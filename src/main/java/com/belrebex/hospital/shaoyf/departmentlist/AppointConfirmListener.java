/*
 * Sends the booking request when the confirmation dialog's positive button is pressed. It uses the
 * slot fields that DateSelectListener stored as statics on Department. It first disables the
 * submit button, then builds the JSON body by string concatenation and picks the main or branch
 * proxy URL by hospitalCode. It hands the post to HttpClient with 1900 and
 * department.networkHandler.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;
import android.widget.Button;

import com.callalix.hospital.shaoyifu.R;

import net.HttpClient;

/**
 * Positive button listener for appointment confirmation dialog.
 * Sends the appointment request.
 */
class AppointConfirmListener implements DialogInterface.OnClickListener {
    private final Department department;

    AppointConfirmListener(Department department) {
        this.department = department;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button btSubmit = (Button) department.findViewById(R.id.btDeptSubmit);
        // Nothing in this class turns the button back on, so a second tap cannot start another
        // booking from here.
        btSubmit.setEnabled(false);

        // number and scope are written without quotes, so they become bare JSON values. The id and
        // date are quoted strings.
        String cfm = "{\"schedule_id\":\"" + Department.selectedScheduleId + "\",\"date\":\"" + Department.appointDate + "\",\"number\":" + Department.scheduleNumber + ",\"scope\":" + Department.scheduleScope + "}";

        String url;
        // Any hospitalCode other than shaoyifu goes to the branch path.
        if (Department.hospitalCode.equals("shaoyifu")) {
            url = "https://proxy.hospital.example:8089/proxy/hospitals/centralhosp/departments/" + Department.selectedDepartmentId + "/appoint";
        } else {
            url = "https://proxy.hospital.example:8089/proxy/hospitals/centralhospbranch/departments/" + Department.selectedDepartmentId + "/appoint";
        }
        HttpClient.postText(url, cfm, 1900, department.networkHandler);
    }
}
