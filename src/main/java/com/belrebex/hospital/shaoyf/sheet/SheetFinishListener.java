/*
 * Dialog button listener that finishes the owning Sheet activity when its button is pressed.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetFinishListener implements DialogInterface.OnClickListener {
    final Sheet owner;

    SheetFinishListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
