package com.belrebex.hospital.shaoyf.experts;

import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a tap on one schedule radio button. It shows the slot's date, price and number and
 * stores the booking fields that AppointConfirmListener reads.
 */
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
    // Every button is unchecked first so only the tapped one ends up checked.
    for (int i = 0; i < this.experts.items.size(); i++)
      ((RadioButton)this.experts.items.get(i)).setChecked(false);
    TextView localTextView1 = (TextView)this.experts.findViewById(R.id.tvExpPaiban);
    JSONObject localJSONObject = (JSONObject)view.getTag();
    Log.v("q", "paiban getTag=" + view.getTag());
    // A null tag skips the update, but the button is still checked below.
    if (localJSONObject != null)
    {
      // Fields are assigned one by one. If "scope" is missing, date, price, visitInfo, id and
      // number already come from this tag while appointScope keeps the previous slot's value.
      try
      {
        String str1 = localJSONObject.getString("date");
        TextView localTextView2 = (TextView)this.experts.findViewById(R.id.tvExpCost);
        String str2 = localJSONObject.getString("price");
        localTextView2.setText(new StringBuilder(String.valueOf(str2)).append("元").toString());
        Experts.appointTime = str1;
        String str3 = localJSONObject.getString("timeRange");
        localTextView1.setText(new StringBuilder(String.valueOf(str1)).append("  ").append(str3)
            .append("       第").append(localJSONObject.getString("number")).append("位").toString());
        Experts.visitInfo = "就诊时间：" + str1 + "  " + str3 + ",挂号费：" + str2;
        Experts.scheduleId = localJSONObject.getString("id");
        Experts.appointNumber = localJSONObject.getString("number");
        Experts.appointScope = localJSONObject.getInt("scope");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    ((Checkable)view).setChecked(true);
  }
}
