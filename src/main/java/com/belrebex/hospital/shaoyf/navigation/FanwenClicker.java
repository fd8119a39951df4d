/*
 * Shows a confirmation dialog naming the URL in the activity's urlText; choosing 访问 hands off to
 * VisitDialListener, and 取消 only closes the dialog.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.AlertDialog;
import android.view.View;

class FanwenClicker implements View.OnClickListener {
       final Navigation navigation;
       
       FanwenClicker(Navigation navigations) {
            this.navigation = navigations;
        }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(navigation)
        .setTitle(
                "是否访问：" + navigation.urlText.getText().toString().trim())
        .setPositiveButton("访问", new VisitDialListener(this))
        .setNegativeButton("取消", null).show();
    }
    
}
