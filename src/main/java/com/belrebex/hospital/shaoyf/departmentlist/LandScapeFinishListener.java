/*
 * Finishes LandScapeActivity when the clicked view fires, so the back control returns to the
 * activity beneath it.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;

/** Finish activity when back button is clicked. */
class LandScapeFinishListener implements View.OnClickListener {
  final LandScapeActivity activity;

  LandScapeFinishListener(LandScapeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
