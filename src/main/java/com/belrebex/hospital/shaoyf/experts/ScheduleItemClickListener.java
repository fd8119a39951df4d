package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

 /**
  * Loads the schedule for a tapped row using Experts.scheduleType.
  */
 class ScheduleItemClickListener
  implements AdapterView.OnItemClickListener
{
  ScheduleItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> a, View v, int position, long id)
  {
    // Both index and viewState are set before loadSchedule runs.
    this.page.expertsActivity.selectedIndex = position;
    ExpertsNavigator.viewState = 103;
    this.page.expertsActivity.loadingDialog.show("正在加载……", this.page.expertsActivity.dialogCallback);
    this.page.expertsActivity.loadSchedule(position, Experts.scheduleType);
  }
  
  final ExpertsMessageHandler page;
}
