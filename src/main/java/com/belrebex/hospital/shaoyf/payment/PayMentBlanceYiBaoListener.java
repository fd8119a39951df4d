/*
 * Dialog button listener that points a caller-supplied Intent at PayYiBaoJiSuanActivity and starts
 * it from PayMentBlance.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.DialogInterface;
import android.content.Intent;

class PayMentBlanceYiBaoListener
implements DialogInterface.OnClickListener {
    final PayMentBlance blanceActivity;
    private final Intent yiBaoIntent;

    PayMentBlanceYiBaoListener(PayMentBlance blance, Intent intent) {
        this.blanceActivity = blance;
        this.yiBaoIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // setClass changes this Intent object itself, so the caller's extras carry over, and any
        // other holder of the same object sees the new target too.
        Intent intent = this.yiBaoIntent;
        intent.setClass(this.blanceActivity, PayYiBaoJiSuanActivity.class);
        this.blanceActivity.startActivity(this.yiBaoIntent);
    }
}
