/*
 * Asks for confirmation before calling the number in the activity's phone3Text; 拨打 passes the call
 * to Phone2DialListener and 取消 does nothing.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.AlertDialog;
import android.view.View;

class Phone2Clicker implements View.OnClickListener {
    final Navigation navigation;

    Phone2Clicker(Navigation navigations) {
        this.navigation = navigations;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(navigation).setTitle("是否拨打：" + navigation.phone3Text.getText().toString().trim())
                .setPositiveButton("拨打", new Phone2DialListener(this)).setNegativeButton("取消", null).show();
    }

}
