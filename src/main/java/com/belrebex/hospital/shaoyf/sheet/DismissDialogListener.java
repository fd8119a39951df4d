/*
 * Dialog button listener that only closes the dialog it was clicked in; the owning handler is
 * stored but not read here.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SheetListHandler owner;

    DismissDialogListener(SheetListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
