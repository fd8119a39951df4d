package com.belrebex.hospital.shaoyf.general;

import android.view.View;

/**
 * Submits with whatever MyCardHelper.userName holds at click time.
 */
class QueryClickListener implements View.OnClickListener {
    final MessageHandler handler;

    QueryClickListener(MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    @Override
    public void onClick(View v) {
        MyCardHelper.submitUserInfo(this.handler.activity, MyCardHelper.userName);
    }
}
