/*
 * Positive-button listener for the item-explanation dialog built by SheetReportHandler; a click
 * only dismisses that dialog.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

class SheetExplainOkListener implements DialogInterface.OnClickListener {
    final SheetReportHandler handler;

    SheetExplainOkListener(SheetReportHandler sheetReportHandler) {
        handler = sheetReportHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
