/*
 * Dialog key listener that swallows the search and back keys by returning true for them, so the
 * dialog stays open; all other keys pass on.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SheetKeyFilterListener implements DialogInterface.OnKeyListener {
    final Sheet owner;

    SheetKeyFilterListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
