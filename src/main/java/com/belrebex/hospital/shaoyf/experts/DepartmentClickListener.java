/*
 * Handles a tap on a department row. It stores the row's id in Experts.departmentId, reads the
 * row's hospital name, sets screen state 101 and reloads the saved token. It then requests that
 * department's doctor list, whose reply reaches the activity's handler as request code 805 while a
 * loading view shows.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.general.AppState;

import org.json.JSONObject;

class DepartmentClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  DepartmentClickListener(ExpertsMessageHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // optJSONObject gives null for a position past departmentArray, so the chained optString
      // throws; the outer catch only prints the trace and nothing is requested.
      Experts.departmentId = this.handler.expertsActivity.departmentArray.optJSONObject(position).optString("id");
      String hospitalName = this.handler.expertsActivity.departmentArray.optJSONObject(position).optString("hospitalName");
      Log.i("msg", "------部门ID：" + Experts.departmentId + ", 医院名称：" + hospitalName);
      this.handler.expertsActivity.pageIndex = position;
      ExpertsNavigator.viewState = 101;
      // The token is read again from the private "State" preferences on each tap, and is null when
      // none was saved.
      AppState.userToken = this.handler.expertsActivity.getSharedPreferences("State", Context.MODE_PRIVATE).getString("token", null);
      try
      {
        JSONObject request = new JSONObject();
        request.put("hospitalName", hospitalName);
        request.put("deptId", Experts.departmentId);
        this.handler.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.handler.expertsActivity.context);
        // The URL always names shaoyifu; the row's hospitalName travels only in the request body.
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/getDoctorListByDeptId", request, 805, this.handler.expertsActivity.handler);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
