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
    // A doctor of a department's 医师列表 (reply 805) takes step 103, whose back shows that list
    // again; a doctor-search hit (reply 4) takes step 5, back to the results. No loading dialog.
    ExpertsNavigator.viewState = a == Experts.detailListView ? 103 : 5;
    this.page.expertsActivity.showDoctor(position, Experts.detailListView);
  }
  
  final ExpertsMessageHandler page;
}
