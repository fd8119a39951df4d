/*
 * Opens the URL from the activity's urlText with an ACTION_VIEW intent once the user confirms in
 * FanwenClicker's dialog; if no installed app handles the URI, startActivity throws
 * ActivityNotFoundException.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VisitDialListener implements DialogInterface.OnClickListener {

    final FanwenClicker fanwenClicker;

    VisitDialListener(FanwenClicker fanwenClicker2) {
        this.fanwenClicker = fanwenClicker2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent (Intent.ACTION_VIEW,
                Uri.parse(fanwenClicker.navigation.urlText.getText().toString().trim()));
        fanwenClicker.navigation.startActivity(intent);
    }
}
