/*
 * Opens SheetQuery with the ID-card number, card number and verificationCode as extras "idcard",
 * "jiucard" and "mima". Unlike SheetQueryLaunchRunnable, it leaves the scroll views and the
 * activity in place, so Back returns to the form.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Intent;

class SheetQueryLaunchWithPasswordRunnable implements Runnable {
    final SheetZiZhuHandler handler;

    SheetQueryLaunchWithPasswordRunnable(SheetZiZhuHandler sheetZiZhuHandler) {
        handler = sheetZiZhuHandler;
    }

    @Override
    public void run() {
        handler.activity.loadingDialog.dismissLoadingView();
        Intent i = new Intent(handler.activity, SheetQuery.class);
        i.putExtra("idcard", handler.activity.idCardNum);
        i.putExtra("jiucard", handler.activity.cardNumber);
        i.putExtra("mima", handler.activity.verificationCode);
        handler.activity.startActivity(i);
    }
}
