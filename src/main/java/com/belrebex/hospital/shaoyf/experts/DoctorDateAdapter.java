/*
 * Lists a doctor's schedule by day, one row per JSON object, with a date label and two cells. The
 * cells show whether the amExpertInfo and pmExpertInfo arrays hold entries. The constructor sorts
 * the given array in place by its "date" string, so the caller's array and items share one order.
 * Each bind attaches new Am/Pm click listeners that carry the row position and shown text, and
 * they post the row object to handler.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.DateUtil;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDateAdapter
  extends BaseAdapter
{
  JSONArray items;
  Handler handler;
  private LayoutInflater inflater;
  
  public DoctorDateAdapter(Context context, JSONArray items, Handler handler)
  {
    this.items = items;
    this.handler = handler;
    this.inflater = LayoutInflater.from(context);
    sortByDate(items);
  }
  
  /**
   * Sorts ascending by comparing "date" strings lexicographically and swapping whole objects in
   * place, so dates order correctly only when all share one fixed-width format. Example with dates
   * "3", "1", "2": i=0 swaps with j=1, giving "1", "3", "2"; then i=1 swaps with j=2, giving "1",
   * "2", "3".
   */
  private void sortByDate(JSONArray jsonArray)
  {
    try
    {
      for (int i = 0; i < jsonArray.length(); i++) {
        for (int j = i + 1; j < jsonArray.length(); j++) {
          if (jsonArray.optJSONObject(i).optString("date").compareTo(jsonArray.optJSONObject(j).optString("date")) > 0)
          {
            JSONObject temp = jsonArray.optJSONObject(i);
            // put can throw JSONException, which is printed and leaves the array sorted only as
            // far as the loop reached.
            jsonArray.put(i, jsonArray.optJSONObject(j));
            jsonArray.put(j, temp);
          }
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  public int getCount()
  {
    // A null array gives an empty list.
    return this.items != null ? this.items.length() : 0;
  }
  
  public Object getItem(int position)
  {
    return this.items.optJSONObject(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DoctorDateViewHolder holder = null;
    // A recycled row takes its holder from the tag instead of looking up the three TextViews
    // again.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.listview_item_doctor_date, null);
      holder = new DoctorDateViewHolder(this);
      holder.dateText = ((TextView)convertView.findViewById(R.id.dateTime));
      holder.amText = ((TextView)convertView.findViewById(R.id.swNum));
      holder.pmText = ((TextView)convertView.findViewById(R.id.xwNum));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DoctorDateViewHolder)convertView.getTag();
    }
    JSONObject item = this.items.optJSONObject(position);
    
    String datetime = DateUtil.getChineseWeekday(item.optString("date"));
    holder.dateText.setText(datetime);
    
    JSONArray amExpertInfo = item.optJSONArray("amExpertInfo");
    // A missing or empty session array shows "无号" in gray, and that exact text later stops the
    // click listener from sending.
    if ((amExpertInfo == null) || (amExpertInfo.length() == 0))
    {
      holder.amText.setText("无号");
      holder.amText.setTextColor(Color.parseColor("#9f9f9f"));
    }
    else
    {
      holder.amText.setText("有号");
      holder.amText.setTextColor(Color.parseColor("#50b667"));
    }
    JSONArray pmExpertInfo = item.optJSONArray("pmExpertInfo");
    if ((pmExpertInfo == null) || (pmExpertInfo.length() == 0))
    {
      holder.pmText.setText("无号");
      holder.pmText.setTextColor(Color.parseColor("#9f9f9f"));
    }
    else
    {
      holder.pmText.setText("有号");
      holder.pmText.setTextColor(Color.parseColor("#50b667"));
    }
    // Only the last row gets the down backgrounds; with 5 items, position 4 does.
    if (position == this.items.length() - 1)
    {
      holder.dateText.setBackgroundResource(R.drawable.down);
      holder.amText.setBackgroundResource(R.drawable.downback_sw);
      holder.pmText.setBackgroundResource(R.drawable.downback_xw);
    }
    else
    {
      holder.dateText.setBackgroundResource(R.drawable.middle);
      holder.amText.setBackgroundResource(R.drawable.middleback_sw);
      holder.pmText.setBackgroundResource(R.drawable.middleback_xw);
    }
    // Listeners are replaced on each bind so a recycled row never keeps the position or text of
    // the row it showed before.
    holder.amText.setOnClickListener(new AmRegisterClickListener(this, position, holder.amText.getText().toString().trim()));
    holder.pmText.setOnClickListener(new PmRegisterClickListener(this, position, holder.pmText.getText().toString().trim()));
    
    return convertView;
  }
}
