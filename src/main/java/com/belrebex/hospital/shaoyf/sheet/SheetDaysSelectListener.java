/*
 * Handles a pick in the query-range dialog by storing the chosen index and showing the picked
 * adapter item as a "last N days" label.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetDaysSelectListener implements DialogInterface.OnClickListener {
    final SheetZiZhuActivity activity;

    SheetDaysSelectListener(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.queryIndex = which;
        // For example, which = 2 with adapter item "30" gives the label 最近30天.
        activity.queryDateEdit.setText("最近"
                + activity.queryDateAdapter.getItem(which)
                + "天");
        dialog.cancel();
    }
}
