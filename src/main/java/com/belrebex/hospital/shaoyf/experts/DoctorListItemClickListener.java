/*
 * Handles a tap on a category row. It hides search and stores the row's "id" in static
 * Experts.selectedDepartmentId. It then uses the activity's appointType to either load that
 * department's experts (1) or request schedules (2).
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

 class DoctorListItemClickListener
  implements AdapterView.OnItemClickListener
{
  DoctorListItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      if (Experts.pageType == 3) {
        this.page.expertsActivity.tvName3.setText("名医列表");
      }
      this.page.expertsActivity.searchLayout.setVisibility(View.GONE);
      
      Experts.selectedDepartmentId = this.page.expertsActivity.categoryArray.getJSONObject(position).getString("id");
      // Any other appointType only records the id; no loading view or request follows.
      if (this.page.expertsActivity.appointType == 1)
      {
        this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
        ExpertsNavigator.showExpertsOfDepartment(this.page.expertsActivity);
      }
      else if (this.page.expertsActivity.appointType == 2)
      {
        this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
        this.page.expertsActivity.requestSchedules();
      }
    }
    catch (JSONException e)
    {
      // A row without "id" is printed here and nothing loads.
      e.printStackTrace();
    }
  }
  
  final ExpertsMessageHandler page;
}
