/*
 * Dialog button listener for the report handler whose click does nothing, so pressing the button
 * only triggers the dialog's default close.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetNoOpClickListener implements DialogInterface.OnClickListener {
    final SheetReportHandler owner;

    SheetNoOpClickListener(SheetReportHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
