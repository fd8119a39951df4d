/*
 * Dialog button listener that requests the user's report sheet list again, passing 1500 and the
 * owner's responseHandler so the result arrives at that handler.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

import net.HttpClient;


class SheetRequestReloadListener implements DialogInterface.OnClickListener {
    final Sheet owner;

    SheetRequestReloadListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception while starting the request is printed and shown as a generic error toast,
        // so the click does not crash the activity.
        try {
            HttpClient.getJson("https://sheets.hospital.example:8089/proxy/users/" + owner.userName + "/sheets", null, 1500, owner.responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            owner.toast.setText("发生了未知错误！");
            owner.toast.show();
        }
    }
}
