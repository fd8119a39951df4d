package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens expert detail with screen code 103 but leaves view visibility and the title as they are,
 * unlike ExpertListClickListener.
 */
class ExpertSelectClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertSelectClickListener(ExpertsMessageHandler paramexpertsMessageHandler)
  {
    this.handler = paramexpertsMessageHandler;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.handler.expertsActivity.pageIndex = paramInt;
    ExpertsNavigator.viewState = 103;
    this.handler.expertsActivity.showDoctorSummary(paramInt);
  }
}
