/*
 * Closes the explanation dialog when its confirm button is pressed; the handler passed in is
 * stored but not used here.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;

/** Dismisses the explanation dialog. */
class LandScape2DismissListener implements DialogInterface.OnClickListener {
  final LandScape2Handler handler;

  LandScape2DismissListener(LandScape2Handler h) {
    handler = h;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
