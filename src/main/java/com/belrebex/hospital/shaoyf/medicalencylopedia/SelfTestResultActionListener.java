/*
 * Click handler that, whatever view is clicked, closes every activity held by the shared
 * ActivityStack rather than only the result screen.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class SelfTestResultActionListener implements View.OnClickListener {
    final SelfTestResult result;

    SelfTestResultActionListener(SelfTestResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
