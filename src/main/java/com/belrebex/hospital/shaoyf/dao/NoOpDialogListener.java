/*
 * Button listener for SicknessInfo's dialog whose onClick does nothing, so pressing the button
 * only dismisses the dialog.
 */
package com.belrebex.hospital.shaoyf.dao;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener { 
    final SicknessInfo sicknessInfo;

    NoOpDialogListener(SicknessInfo info) {
        sicknessInfo = info;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
     
   } 
}
