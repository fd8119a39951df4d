package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;

/** Cancel listener for the redirect-to-Baidu dialog. Does nothing. */
class LandScape2CancelListener implements DialogInterface.OnClickListener {
  final LandScape2Handler handler;

  LandScape2CancelListener(LandScape2Handler h) {
    handler = h;
  }

  /**
   * Left empty because an AlertDialog closes itself after any button click.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
