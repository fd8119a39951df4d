/*
 * Sends the booking when the dialog's confirm button is pressed. The body is built from static
 * Experts fields that ScheduleTagClickListener fills. It goes to the shaoyifu host, or to
 * shaoyifuxs for any other hospitalId, and the reply reaches experts.handler as request code 1900
 * while a loading view shows.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.content.DialogInterface;

class AppointConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Experts experts;

  AppointConfirmListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // number and scope are written without quotes, so they go out as JSON numbers: appointNumber
    // "12" and appointScope 1 end the body with "number":12,"scope":1}.
    String body = "{\"schedule_id\":\"" + Experts.scheduleId + "\"" + "," + "\"date\":\"" + Experts.appointTime + "\"" + "," + "\"number\":" + Experts.appointNumber + "," + "\"scope\":" + Experts.appointScope + "}";
    if (Experts.hospitalId.equals("shaoyifu"))
    {
      HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/experts/" + Experts.doctorId + "/appoint", body, 1900, this.experts.handler);
      this.experts.appointmentDialogs.showLoadingView("正在加载...", this.experts.context);
      return;
    }
    HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/experts/" + Experts.doctorId + "/appoint", body, 1900, this.experts.handler);
    this.experts.appointmentDialogs.showLoadingView("正在加载...", this.experts.context);
  }
}
