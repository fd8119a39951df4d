/*
 * Shows the same visit confirmation as FanwenClicker for the URL in urlText, but hands the 访问
 * choice to UrlOpenListener instead of VisitDialListener.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.AlertDialog;
import android.view.View;

class UrlClicker implements View.OnClickListener {
       final Navigation navigation;
       
       UrlClicker(Navigation navigations) {
            this.navigation = navigations;
        }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(navigation)
        .setTitle(
                "是否访问：" + navigation.urlText.getText().toString().trim())
        .setPositiveButton("访问", new UrlOpenListener(this))
        .setNegativeButton("取消", null).show();
    }
    
}
