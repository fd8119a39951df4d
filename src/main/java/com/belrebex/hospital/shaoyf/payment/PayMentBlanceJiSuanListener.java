/*
 * Dialog button listener that points a caller-supplied Intent at PayJiSuanActivity and starts it
 * from PayMentBlance.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.DialogInterface;
import android.content.Intent;

class PayMentBlanceJiSuanListener
implements DialogInterface.OnClickListener {
    final PayMentBlance blanceActivity;
    private final Intent jiSuanIntent;

    PayMentBlanceJiSuanListener(PayMentBlance blance, Intent intent) {
        this.blanceActivity = blance;
        this.jiSuanIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // setClass changes this Intent object itself, so any extras the caller put on it carry
        // over, and any other holder of the same object sees the new target.
        Intent intent = this.jiSuanIntent;
        intent.setClass(this.blanceActivity, PayJiSuanActivity.class);
        this.blanceActivity.startActivity(this.jiSuanIntent);
    }
}
