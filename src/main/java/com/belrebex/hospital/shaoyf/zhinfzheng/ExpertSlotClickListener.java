/*
 * Handles a tap on an expert slot radio button. It unchecks every button in timeSlots, reads the
 * slot JSON from the tapped view's tag and shows its time and fee. It then copies date, id,
 * number, scope and a summary text into static ZZuExperts fields, so those fields hold the last
 * tapped slot for every instance.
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

class ExpertSlotClickListener implements View.OnClickListener {
    private final ZZuExperts expertActivity;

    ExpertSlotClickListener(ZZuExperts expertActivity) {
        this.expertActivity = expertActivity;
    }

    @Override
    public void onClick(View v) {
        // The buttons sit in nested LinearLayout rows inside the RadioGroup, so single choice is
        // kept by this loop rather than by the group.
        for (int i = 0; i < expertActivity.timeSlots.size(); i++) {
            ((RadioButton) expertActivity.timeSlots.get(i)).setChecked(false);
        }
        TextView tvDeptPaiban = (TextView) expertActivity.findViewById(R.id.tvExpPaiban);
        JSONObject bestJsonObject = (JSONObject) v.getTag();
        Log.v("q", "paiban getTag=" + v.getTag());
        // A view without a tag skips every text and field update but is still checked below.
        if (bestJsonObject != null) {
            try {
                String date = bestJsonObject.getString("date");
                TextView tvDeptCost = (TextView) expertActivity.findViewById(R.id.tvExpCost);
                String price = bestJsonObject.getString("price");
                tvDeptCost.setText(price + "元");
                // slotDate receives the slot date.
                ZZuExperts.slotDate = date;

                String timeRange = bestJsonObject.getString("timeRange");
                String number = bestJsonObject.getString("number");
                // Example: date D, timeRange R and number "5" give "D  R       第5位".
                String content = date + "  " + timeRange + "       第"
                        + number + "位";
                // slotText gets the fee without a "元" suffix, while the fee TextView above shows
                // it with one.
                ZZuExperts.slotText = "就诊时间：" + date + "  " + timeRange
                        + ",挂号费：" + price;
                tvDeptPaiban.setText(content);
                // id, number and scope go into slotId, slotNumber and slotScope.
                ZZuExperts.slotId = bestJsonObject
                        .getString("id");
                ZZuExperts.slotNumber = bestJsonObject.getString("number");
                // getInt throws when scope is not numeric. Fields assigned before it keep their
                // new values, and the view is still checked.
                ZZuExperts.slotScope = bestJsonObject.getInt("scope");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((Checkable) v).setChecked(true);
    }
}
