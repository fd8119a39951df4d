/*
 * One-shot TimerTask scheduled by SheetZiZhuHandler. It runs on the Timer's thread, dismisses the
 * loading view and sends the handler an arg1 = 1 message.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.os.Message;

import java.util.TimerTask;

class SheetPollTimerTask extends TimerTask {
    final SheetZiZhuHandler handler;

    SheetPollTimerTask(SheetZiZhuHandler sheetZiZhuHandler) {
        handler = sheetZiZhuHandler;
    }

    @Override
    public void run() {
        handler.activity.loadingDialog.dismissLoadingView();
        // The message goes through the handler, so the case-1 request is built on the handler's
        // thread rather than the Timer's.
        Message msg = new Message();
        msg.arg1 = 1;
        handler.activity.handler.sendMessage(msg);
    }
}
