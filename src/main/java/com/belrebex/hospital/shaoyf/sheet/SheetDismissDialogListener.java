/*
 * Dialog button listener whose click simply dismisses the dialog, whatever button index arrives in
 * which.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetDismissDialogListener implements DialogInterface.OnClickListener {
    final QueryResultHandler owner;

    SheetDismissDialogListener(QueryResultHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
