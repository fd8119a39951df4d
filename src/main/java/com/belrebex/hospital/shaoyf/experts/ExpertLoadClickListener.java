package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

/**
 * Same as ExpertSelectClickListener, except that the loading dialog is opened first so it is up
 * while showExpertDetail runs.
 */
class ExpertLoadClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertLoadClickListener(ExpertsMessageHandler paramexpertsMessageHandler)
  {
    this.handler = paramexpertsMessageHandler;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.handler.expertsActivity.pageIndex = paramInt;
    ExpertsNavigator.viewState = 103;
    this.handler.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.handler.expertsActivity.context);
    this.handler.expertsActivity.showDoctorSummary(paramInt);
  }
}
