package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.DialogInterface;
import android.widget.Button;

import com.callalix.hospital.shaoyifu.R;

import net.HttpClient;

/**
 * Dialog confirm action that posts the appointment for the chosen slot.
 */
class AppointConfirmListener implements DialogInterface.OnClickListener {

    private final ZZuDepartment department;

    AppointConfirmListener(ZZuDepartment department) {
        this.department = department;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button submitButton = (Button) department.findViewById(R.id.btDeptSubmit);
        // Disabled to block repeat submits. ZZuDepartmentHandler turns it back on for every 1900
        // reply.
        submitButton.setEnabled(false);

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"schedule_id\":\"").append(department.slotId).append("\"");
        builder.append(",\"date\":\"").append(department.slotDate).append("\"");
        // number and scope are written without quotes, so slotNumber and slotScope must be
        // numeric text for the body to parse as JSON.
        builder.append(",\"number\":").append(department.slotNumber);
        builder.append(",\"scope\":").append(department.slotScope);
        builder.append("}");

        // hospitalCode "shaoyifu" selects the hospital-a path, and any other value goes to
        // hospital-b.
        if (ZZuDepartment.hospitalCode.equals("shaoyifu")) {
            // 1900 is the request code that ZZuDepartmentHandler handles as the appointment reply.
            HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/hospital-a/departments/"
                    + department.departmentId + "/appoint", builder.toString(),
                    1900, department.responseHandler);
        } else {
            HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/hospital-b/departments/"
                    + department.departmentId + "/appoint", builder.toString(),
                    1900, department.responseHandler);
        }
    }

}
