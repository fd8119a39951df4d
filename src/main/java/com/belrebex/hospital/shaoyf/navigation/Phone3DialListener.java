/*
 * Calls the trimmed text of phone4Text, reached through the Phone3Clicker that created it.
 * ACTION_CALL dials at once, so the clicker's dialog is the only confirmation step.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Phone3DialListener implements DialogInterface.OnClickListener {

    final Phone3Clicker phone3Clicker;

    Phone3DialListener(Phone3Clicker phone3Clicker2) {
        this.phone3Clicker = phone3Clicker2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone3Clicker.navigation.phone4Text.getText().toString().trim()));
        phone3Clicker.navigation.startActivity(intent);

    }

}
