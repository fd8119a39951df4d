/*
 * Sends the paiban request again for the date and scope last stored by a schedule row tap, using
 * request code 210. Unlike the row listeners, it checks no status and shows no loading view.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.view.View;

import org.json.JSONObject;

class ScheduleSubmitClickListener
  implements View.OnClickListener
{
  final Experts experts;

  ScheduleSubmitClickListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      JSONObject request = new JSONObject();
      // JSONObject.put with a null value removes the key. If no row was tapped yet, the request
      // carries only the keys whose fields are set.
      request.put("doctor", Experts.doctorId);
      request.put("scope", Experts.scheduleScope);
      request.put("date", Experts.selectedTime);
      if (Experts.hospitalId.equals("shaoyifu"))
      {
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/paiban", request, 210, this.experts.handler);
        return;
      }
      HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/paiban", request, 210, this.experts.handler);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
