/*
 * Copies the tapped row's date, scope and status into static Experts fields. Only when the status
 * is "预约" does it show a loading view and request that date's paiban slots for doctorId.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same row handling as SummaryScheduleClickListener, but with request code 3 and no mode 3 branch,
 * so famousExpertPrompt is never sent.
 */
class ScheduleBookClickListener
  implements AdapterView.OnItemClickListener
{
  final Experts experts;

  ScheduleBookClickListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // getJSONObject throws for a position outside schedulesArray, and getString throws for a
      // missing key. The outer catch then ends the tap before any request, and fields assigned
      // before the failure keep their new values.
      Experts.selectedTime = this.experts.schedulesArray.getJSONObject(position).getString("date");
      Experts.scheduleScope = this.experts.schedulesArray.getJSONObject(position).getString("scope");
      Experts.scheduleStatus = this.experts.schedulesArray.getJSONObject(position).getString("status");
      JSONObject request = new JSONObject();
      // A failed put is only logged, and the request still goes out with whatever keys were set.
      try
      {
        request.put("doctor", Experts.doctorId);
        request.put("scope", Experts.scheduleScope);
        request.put("date", Experts.selectedTime);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Rows with any other status only update the static fields and send nothing.
      if (Experts.scheduleStatus.equals("预约"))
      {
        this.experts.appointmentDialogs.showLoadingView("正在加载……", this.experts.context);
        try
        {
          // Any hospitalId other than "shaoyifu" goes to shaoyifuxs, and a null hospitalId throws
          // into the error toast.
          if (Experts.hospitalId.equals("shaoyifu"))
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/paiban", request, 3, this.experts.handler);
          }
          else
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/paiban", request, 3, this.experts.handler);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          this.experts.toast.setText("发生了未知错误！");
          this.experts.toast.show();
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
