package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.sheet.Sheet;

import java.util.Map;

/**
 * Item click listener for the sheet list.
 * Sets the keyword and triggers a search.
 */
class LandScapeItemClickListener implements AdapterView.OnItemClickListener {
  final LandScapeActivity activity;

  LandScapeItemClickListener(LandScapeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position indexes Sheet.sheetList directly, so that list must match the adapter's order. Its
    // itemName entry must be a String.
    activity.itemKeyword = (String) ((Map) Sheet.sheetList.get(position)).get("itemName");
    activity.searchByItemName(activity.itemKeyword);
  }
}
