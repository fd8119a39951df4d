/*
 * Dialog button listener that asks for the user's report sheet list once more, passing 1500 and
 * the owner's responseHandler so the response is handled there.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

import net.HttpClient;


class SheetRequestRetryListener implements DialogInterface.OnClickListener {
    final Sheet owner;

    SheetRequestRetryListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If starting the request throws, the exception is printed and the user sees a generic "an
        // unknown error occurred" toast instead.
        try {
            HttpClient.getJson("https://sheets.hospital.example:8089/proxy/users/" + owner.userName + "/sheets", null, 1500, owner.responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            owner.toast.setText("发生了未知错误！");
            owner.toast.show();
        }
    }
}
