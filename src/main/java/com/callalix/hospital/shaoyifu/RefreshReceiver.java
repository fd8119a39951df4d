/*
 * Broadcast receiver that calls openDownloads on its Info activity whenever a broadcast arrives;
 * the intent's contents are ignored.
 */
package com.callalix.hospital.shaoyifu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final Info activity;

    RefreshReceiver(Info updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        activity.openDownloads();
    }
}
