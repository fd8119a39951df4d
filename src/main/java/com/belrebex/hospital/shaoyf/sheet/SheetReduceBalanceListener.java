/*
 * Dialog button listener that posts a balance reduction request for the signed-in user. It passes
 * 806 and the owner's responseHandler, so the result is delivered to that handler.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

class SheetReduceBalanceListener implements DialogInterface.OnClickListener {
    final Sheet owner;

    SheetReduceBalanceListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no user name is set, the click does nothing and no request is sent.
        if (AppState.userName != null) {
            HttpClient.postText("https://sheets.hospital.example:8089/proxy/users/" + AppState.userName + "/reducebalance", null, 806, owner.responseHandler);
        }
    }
}
