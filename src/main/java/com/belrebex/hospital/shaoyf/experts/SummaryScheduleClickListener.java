/*
 * Handles a tap on a schedule row in the doctor summary. It stores the row's date, scope and
 * status in static Experts fields, which ScheduleSubmitClickListener later reads. A row whose
 * status is "预约" requests that date's paiban slots as code 170. Page type 3 also adds
 * famousExpertPrompt to the request and retitles tvName5.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class SummaryScheduleClickListener
  implements AdapterView.OnItemClickListener
{
  final Experts experts;

  SummaryScheduleClickListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // getJSONObject throws for a position outside schedulesArray, and getString throws for a
      // missing key. The outer catch only logs, so no request is sent, and fields already assigned
      // keep the new values.
      Experts.selectedTime = this.experts.schedulesArray.getJSONObject(position).getString("date");
      Experts.scheduleScope = this.experts.schedulesArray.getJSONObject(position).getString("scope");
      Experts.scheduleStatus = this.experts.schedulesArray.getJSONObject(position).getString("status");
      JSONObject request = new JSONObject();
      // A failed put is only logged, and the request goes out with the keys that were set.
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
      // Rows with any other status update the static fields but request nothing.
      if (Experts.scheduleStatus.equals("预约"))
      {
        // The page type 3 branch shows the loading view a second time.
        this.experts.appointmentDialogs.showLoadingView("正在加载……", this.experts.context);
        if (Experts.pageType != 3)
        {
          try
          {
            // Any hospitalId other than "shaoyifu" selects shaoyifuxs, and a null hospitalId
            // throws into the error toast.
            if (Experts.hospitalId.equals("shaoyifu"))
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/paiban", request, 170, this.experts.handler);
            }
            else
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/paiban", request, 170, this.experts.handler);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
            this.experts.toast.setText("发生了未知错误！");
            this.experts.toast.show();
          }
        }
        else
        {
          try
          {
            // Inside this branch pageType is already 3, so tvName5 is retitled on every such tap.
            if (Experts.pageType == 3)
              this.experts.tvName5.setText("名医介绍");
            this.experts.appointmentDialogs.showLoadingView("正在加载……", this.experts.context);
            // The key is added to the same request object, so apart from it both branches send the
            // same body to the same URL with the same code.
            request.put("famousExpertPrompt", "true");
            if (Experts.hospitalId.equals("shaoyifu"))
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/paiban", request, 170, this.experts.handler);
            }
            else
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/paiban", request, 170, this.experts.handler);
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
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
