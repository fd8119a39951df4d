/*
 * Handles a tap on one schedule slot button. It unchecks every button in items and reads the slot
 * JSON stored as the view's tag. It shows the slot's time, place in the queue and fee, and stores
 * the fields that onExpSubmitClicked and AppointConfirmListener read later. Then it checks the
 * tapped button.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleTagClickListener
  implements View.OnClickListener
{
  final Experts experts;

  ScheduleTagClickListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onClick(View view)
  {
    // Unchecking all buttons first, then checking the tapped one at the end, leaves exactly one
    // slot selected.
    for (int i = 0; i < this.experts.items.size(); i++)
      ((RadioButton)this.experts.items.get(i)).setChecked(false);
    TextView scheduleText = (TextView)this.experts.findViewById(R.id.tvExpPaiban);
    JSONObject slot = (JSONObject)view.getTag();
    Log.v("q", "paiban getTag=" + view.getTag());
    // With a null tag no field or text changes, yet the button is still checked.
    if (slot != null)
    {
      try
      {
        // A missing key throws and skips the remaining steps. A slot without "number" updates the
        // cost and appointTime but leaves visitInfo, scheduleId and the scope from the previous
        // slot.
        String date = slot.getString("date");
        TextView costText = (TextView)this.experts.findViewById(R.id.tvExpCost);
        String price = slot.getString("price");
        costText.setText(price + "元");
        Experts.appointTime = date;
        String timeRange = slot.getString("timeRange");
        scheduleText.setText(date + "  " + timeRange
            + "       第" + slot.getString("number") + "位");
        Experts.visitInfo = "就诊时间：" + date + "  " + timeRange + ",挂号费：" + price;
        Experts.scheduleId = slot.getString("id");
        Experts.appointNumber = slot.getString("number");
        Experts.appointScope = slot.getInt("scope");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    ((Checkable)view).setChecked(true);
  }
}
