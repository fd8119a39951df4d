/*
 * Clears the search box, hides the result list and sets screen state 100. Changing the text can
 * also fire any TextWatcher attached to the box.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.view.View;

class SearchClearClickListener
  implements View.OnClickListener
{
  final Experts experts;

  SearchClearClickListener(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void onClick(View view)
  {
    this.experts.searchEditText.setText("");
    this.experts.searchListView.setVisibility(View.GONE);
    ExpertsNavigator.viewState = 100;
  }
}
