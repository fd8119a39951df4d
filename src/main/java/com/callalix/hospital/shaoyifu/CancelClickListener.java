/*
 * Negative-button listener for the "update later" choice in UpdateHandler's new-version dialog; a
 * click does nothing, so the dialog simply closes.
 */
package com.callalix.hospital.shaoyifu;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateHandler updateHandler;

    CancelClickListener(UpdateHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 稍后更新：不做处理

    }
}
