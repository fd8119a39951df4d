package com.belrebex.hospital.shaoyf.experts;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;

 /**
  * Loads the tapped record's schedule through sectionHandler.
  */
 class RecordItemClickListener
  implements AdapterView.OnItemClickListener
{
  RecordItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> a, View v, int position, long id)
  {
    KeyboardUtils.hideKeyboard(this.page.expertsActivity, this.page.expertsActivity.searchEditText);
    // viewState becomes 5. No loading dialog is shown on this path.
    ExpertsNavigator.viewState = 5;
    this.page.expertsActivity.showDoctor(position, Experts.detailListView);
  }
  
  final ExpertsMessageHandler page;
}
