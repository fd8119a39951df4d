package com.belrebex.hospital.shaoyf.departmentlist;

import android.view.View;

/** Finish activity when back button is clicked (LandScapeActivity2). */
class LandScape2FinishListener implements View.OnClickListener {
  final LandScapeActivity2 activity;

  LandScape2FinishListener(LandScapeActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Finishing returns to the previous activity on the back stack.
    activity.finish();
  }
}
