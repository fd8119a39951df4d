package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;

/**
 * Clear button listener for department search box.
 * Clears the search input.
 */
class SearchClearListener implements View.OnClickListener {
  final Department department;

  SearchClearListener(Department department) {
    this.department = department;
  }

  @Override
  public void onClick(View v) {
    // If DeptSearchWatcher is attached, the empty text makes it show the full department list
    // again.
    department.seachPuTEditText.setText("");
  }
}
