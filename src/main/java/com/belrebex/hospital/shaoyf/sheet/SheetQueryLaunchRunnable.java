/*
 * Runs five seconds after a successful code check. It hides both scroll views and the loading
 * view, opens SheetQuery with the ID-card and card numbers as extras "idcard" and "jiucard", then
 * finishes this activity.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Intent;
import android.view.View;

class SheetQueryLaunchRunnable implements Runnable {
    final SheetZiZhuHandler handler;

    SheetQueryLaunchRunnable(SheetZiZhuHandler sheetZiZhuHandler) {
        handler = sheetZiZhuHandler;
    }

    @Override
    public void run() {
        handler.activity.scrollView1.setVisibility(View.GONE);
        handler.activity.scrollView2.setVisibility(View.GONE);
        handler.activity.loadingDialog.dismissLoadingView();
        Intent i = new Intent(handler.activity, SheetQuery.class);
        i.putExtra("idcard", handler.activity.idCardNum);
        i.putExtra("jiucard", handler.activity.cardNumber);
        handler.activity.startActivity(i);
        // Finishing removes the entry form from the back stack, so Back from SheetQuery does not
        // return here.
        handler.activity.finish();
    }
}
