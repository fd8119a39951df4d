/*
 * Calls the trimmed text of phone3Text, reached through the Phone2Clicker that created it.
 * ACTION_CALL dials at once, so the clicker's dialog is the only confirmation step.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Phone2DialListener implements DialogInterface.OnClickListener {

    final Phone2Clicker phone2Clicker;

    Phone2DialListener(Phone2Clicker phone2Clicker2) {
        this.phone2Clicker = phone2Clicker2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone2Clicker.navigation.phone3Text.getText().toString().trim()));
        phone2Clicker.navigation.startActivity(intent);

    }

}
