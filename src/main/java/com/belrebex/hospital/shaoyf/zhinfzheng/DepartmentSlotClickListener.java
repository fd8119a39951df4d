/*
 * Handles a tap on one of the slot radio buttons that ZZuDepartmentHandler builds. It unchecks
 * every button in department.radioButtons and reads the slot JSON stored as the tapped view's tag.
 * It fills the schedule and fee texts, then stores the date, id, number and scope on the
 * department for AppointConfirmListener to send. The tapped view is checked last, so only it stays
 * checked among the listed buttons.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

class DepartmentSlotClickListener implements View.OnClickListener {
    private final ZZuDepartment department;

    DepartmentSlotClickListener(ZZuDepartment department) {
        this.department = department;
    }

    @Override
    public void onClick(View v) {
        // The buttons sit in LinearLayout rows nested inside the RadioGroup, so the group cannot
        // keep a single choice by itself. This loop clears every button by hand instead.
        for (int i = 0; i < department.radioButtons.size(); i++) {
            ((RadioButton) department.radioButtons.get(i)).setChecked(false);
        }
        JSONObject bestJsonObject = (JSONObject) v.getTag();
        TextView tvDeptPaiban = (TextView) department.findViewById(R.id.tvDeptPaiban);
        TextView tvDeptCost = (TextView) department.findViewById(R.id.tvDeptCost);
        try {
            String date = bestJsonObject.getString("date");
            tvDeptCost.setText(bestJsonObject.getString("price") + "元");
            Log.v("q", date);

            // slotDate holds the slot date, and AppointConfirmListener sends it as "date".
            department.slotDate = date;

            String timeRange = bestJsonObject.getString("timeRange");
            String number = bestJsonObject.getString("number");
            String price = bestJsonObject.getString("price");

            // Example: number "7" with date D and time range R gives "D  R       第7位".
            String content = date + "  " + timeRange + "       第" + number
                    + "位";
            ZZuDepartment.bookingDetail = "就诊时间：" + date + " " + timeRange
                    + ",挂号费：" + price + "元";
            tvDeptPaiban.setText(content);
            department.slotId = bestJsonObject.getString("id");
            department.slotNumber = bestJsonObject.getString("number");
            // getInt throws JSONException when scope is not numeric. The fields set above keep
            // their new values, and the view is still checked after the catch.
            department.slotScope = bestJsonObject.getInt("scope");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((Checkable) v).setChecked(true);

    }
}
