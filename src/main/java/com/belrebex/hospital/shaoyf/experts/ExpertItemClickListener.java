/*
 * Handles a tap on an expert search hit. It shows loading, hides the soft keyboard and records the
 * position in pageIndex. It then requests that expert's detail from the proxy, with the reply
 * delivered to the activity's handler.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import net.HttpClient;

import org.json.JSONObject;

 class ExpertItemClickListener
  implements AdapterView.OnItemClickListener
{
  ExpertItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
      
      InputMethodManager imm = (InputMethodManager)this.page.expertsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.page.expertsActivity.searchEditText.getWindowToken(), 0);
      
      // Both ids come from the same searchArray entry, and a missing key throws before any
      // request.
      String expertId = this.page.expertsActivity.searchArray.getJSONObject(position).getString("id");String departmentId = this.page.expertsActivity.searchArray.getJSONObject(position).getString("departmentId");
      this.page.expertsActivity.pageIndex = position;
      // The fixed hospital id selects one of two proxy base paths, and any other value uses the
      // second; both end in departments/{departmentId}/experts/{expertId}.
      if (Experts.hospitalId.equals("shaoyifu")) {
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/main/departments/" + departmentId + "/experts/" + expertId, null, 2, this.page.expertsActivity.handler);
      } else {
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/branch/departments/" + departmentId + "/experts/" + expertId, null, 2, this.page.expertsActivity.handler);
      }
    }
    catch (Exception e)
    {
      // Any exception, including a null hospitalId, is printed and no request is sent.
      e.printStackTrace();
    }
  }
  
  final ExpertsMessageHandler page;
}
