/*
 * Handles a tap on a concentListView row. It records the position, sets navigation state 103,
 * shows loading and asks the activity to show that doctor from concentListView.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

 class ScheduleItemClickListener
  implements AdapterView.OnItemClickListener
{
  ScheduleItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> a, View v, int position, long id)
  {
    // Both index and viewState are set before showDoctor runs.
    this.page.expertsActivity.pageIndex = position;
    ExpertsNavigator.viewState = 103;
    this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
    // The loading view is shown first, so showDoctor runs with it already on screen.
    this.page.expertsActivity.showDoctor(position, Experts.concentListView);
  }
  
  final ExpertsMessageHandler page;
}
