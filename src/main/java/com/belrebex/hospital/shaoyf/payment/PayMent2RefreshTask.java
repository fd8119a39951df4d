/*
 * Runnable that asks the activity held by a PayJiSuanHandler to query the trade status again.
 */
package com.belrebex.hospital.shaoyf.payment;

class PayMent2RefreshTask
implements Runnable {
    final PayJiSuanHandler handler;

    PayMent2RefreshTask(PayJiSuanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.queryTradeStatus();
    }
}
