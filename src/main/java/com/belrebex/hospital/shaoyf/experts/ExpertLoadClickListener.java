/*
 * Opens a doctor's summary like ExpertSelectClickListener, but shows a loading view before calling
 * showDoctorSummary. The title, header and top layout are left untouched.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

class ExpertLoadClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertLoadClickListener(ExpertsMessageHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.handler.expertsActivity.pageIndex = position;
    ExpertsNavigator.viewState = 103;
    this.handler.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.handler.expertsActivity.context);
    this.handler.expertsActivity.showDoctorSummary(position);
  }
}
