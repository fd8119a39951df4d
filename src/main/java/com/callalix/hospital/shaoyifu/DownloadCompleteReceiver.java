/*
 * When its broadcast arrives, it asks the Info activity's AppointmentDialogs helper to show a
 * "download finished, update now?" dialog tied to that activity. The intent itself is not read.
 */
package com.callalix.hospital.shaoyifu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.AppointmentDialogs;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final Info activity;

    DownloadCompleteReceiver(Info updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        AppointmentDialogs appointmentDialog = activity.helper;
        appointmentDialog.showUpdateDialog("下载完成", "是否更新", activity);

    }
}
