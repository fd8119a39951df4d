package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;

/** Cancel listener for the redirect-to-Baidu dialog. Does nothing. */
class LandScapeCancelListener implements DialogInterface.OnClickListener {
  final LandScapeHandler handler;

  LandScapeCancelListener(LandScapeHandler h) {
    handler = h;
  }

  /**
   * Empty because an AlertDialog closes itself after a button click.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
