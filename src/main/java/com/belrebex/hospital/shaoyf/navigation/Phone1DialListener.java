/*
 * Calls the trimmed text of phone2Text, reached through the Phone1Clicker that created it.
 * ACTION_CALL dials at once, so the clicker's dialog is the only confirmation step.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Phone1DialListener implements DialogInterface.OnClickListener {

    final Phone1Clicker phone1Clicker;

    Phone1DialListener(Phone1Clicker phone1Clicker2) {
        this.phone1Clicker = phone1Clicker2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phone1Clicker.navigation.phone2Text.getText().toString().trim()));
        phone1Clicker.navigation.startActivity(intent);

    }

}
