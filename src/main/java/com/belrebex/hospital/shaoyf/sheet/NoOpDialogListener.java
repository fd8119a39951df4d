/*
 * Dialog button listener whose click does nothing, so a button such as Cancel just closes the
 * dialog through the default dialog behaviour.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SheetListHandler owner;

    NoOpDialogListener(SheetListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
