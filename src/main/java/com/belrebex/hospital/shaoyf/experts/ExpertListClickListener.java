/*
 * Opens a doctor's summary from a list tap. The header changes match ExpertIntroClickListener, but
 * the screen state becomes 103 and showDoctorSummary is called. The doctors array is logged first.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ExpertListClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertListClickListener(ExpertsMessageHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (Experts.pageType == 3)
      this.handler.expertsActivity.tvName4.setText("名医介绍");
    this.handler.expertsActivity.topLayout.setVisibility(View.GONE);
    this.handler.expertsActivity.titleText.setVisibility(View.VISIBLE);
    // pageIndex is stored before showDoctorSummary runs, with the same position passed to both.
    this.handler.expertsActivity.pageIndex = position;
    ExpertsNavigator.viewState = 103;
    Log.v("q", "expertJsonArray:" + this.handler.expertsActivity.doctorsArray);
    this.handler.expertsActivity.showDoctorSummary(position);
  }
}
