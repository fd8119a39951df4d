/*
 * Handles a tap on a section row. It sets navigation state 102, stores the row's entry as static
 * Experts.departmentId, hides search and loads that department's doctors through ExpertsNavigator.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

 class SectionItemClickListener
  implements AdapterView.OnItemClickListener
{
  SectionItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      ExpertsNavigator.viewState = 102;
      // JSONArray.getString makes the entry itself the id, not an "id" field; if it throws,
      // viewState is already 102 and departmentId is unchanged.
      Experts.departmentId = this.page.expertsActivity.categoryArray.getString(position);
      this.page.expertsActivity.searchLayout.setVisibility(View.GONE);
      this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
      ExpertsNavigator.showDoctorsOfDepartment(this.page.expertsActivity);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  final ExpertsMessageHandler page;
}
