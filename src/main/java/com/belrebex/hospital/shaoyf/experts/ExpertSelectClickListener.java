/*
 * Opens the summary of the tapped doctor. It stores the position as pageIndex and sets screen
 * state 103. It shows no loading view and changes no header.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

class ExpertSelectClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertSelectClickListener(ExpertsMessageHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.handler.expertsActivity.pageIndex = position;
    ExpertsNavigator.viewState = 103;
    this.handler.expertsActivity.showDoctorSummary(position);
  }
}
