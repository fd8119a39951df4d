/*
 * Closes the explanation dialog when its confirm button is pressed; the LandScapeHandler passed in
 * is stored but not read.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;

/** Dismisses the explanation dialog. */
class LandScapeDismissListener implements DialogInterface.OnClickListener {
  final LandScapeHandler handler;

  LandScapeDismissListener(LandScapeHandler h) {
    handler = h;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
