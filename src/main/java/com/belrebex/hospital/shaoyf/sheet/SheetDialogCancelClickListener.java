/*
 * Closes the activity's shared popupWindow when the cancel view is clicked, leaving the card type
 * and field contents as they were.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;

class SheetDialogCancelClickListener implements View.OnClickListener {
    final SheetZiZhuActivity activity;

    SheetDialogCancelClickListener(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
