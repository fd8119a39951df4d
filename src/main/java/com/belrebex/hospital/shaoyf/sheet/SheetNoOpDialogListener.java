/*
 * Dialog button listener whose click does nothing, leaving only the dialog's own handling of that
 * button.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetNoOpDialogListener implements DialogInterface.OnClickListener {
    final QueryResultHandler owner;

    SheetNoOpDialogListener(QueryResultHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
