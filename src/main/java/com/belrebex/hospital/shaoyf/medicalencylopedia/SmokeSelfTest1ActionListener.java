/*
 * Click handler that, whatever view is clicked, closes every activity held by the shared
 * ActivityStack rather than only this test screen.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class SmokeSelfTest1ActionListener implements View.OnClickListener {
    final SmokeSelfTest1 test;

    SmokeSelfTest1ActionListener(SmokeSelfTest1 test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
