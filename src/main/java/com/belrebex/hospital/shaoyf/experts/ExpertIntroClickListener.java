/*
 * Opens an expert's introduction from a list tap. It stores the position as pageIndex and retitles
 * tvName4 for page type 3. It shows the title, hides the top layout, sets screen state 240, then
 * calls showExpert with that position.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

class ExpertIntroClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertsMessageHandler handler;

  ExpertIntroClickListener(ExpertsMessageHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.handler.expertsActivity.pageIndex = position;
    if (Experts.pageType == 3)
      this.handler.expertsActivity.tvName4.setText("名医介绍");
    this.handler.expertsActivity.titleText.setVisibility(View.VISIBLE);
    this.handler.expertsActivity.topLayout.setVisibility(View.GONE);
    ExpertsNavigator.viewState = 240;
    this.handler.expertsActivity.showExpert(position);
  }
}
