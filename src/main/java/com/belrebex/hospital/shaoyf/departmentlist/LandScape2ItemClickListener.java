package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.sheet.SheetQuery;

import java.util.Map;

/**
 * Item click listener for reportList in LandScapeActivity2.
 * Sets the keyword and triggers a search.
 */
class LandScape2ItemClickListener implements AdapterView.OnItemClickListener {
  final LandScapeActivity2 activity;

  LandScape2ItemClickListener(LandScapeActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position indexes SheetQuery.reportList directly, so that list must match the adapter's row
    // order. Its itemName entry must be a String.
    activity.itemKeyword = (String) ((Map) SheetQuery.reportList.get(position)).get("itemName");
    activity.searchByItemName(activity.itemKeyword);
  }
}
