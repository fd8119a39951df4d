/*
 * Click handler that finishes only the SmokeSelfTest1 activity passed to its constructor and
 * leaves any other open activities in place.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class SmokeSelfTest1CloseListener implements View.OnClickListener {
    final SmokeSelfTest1 test;

    SmokeSelfTest1CloseListener(SmokeSelfTest1 test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        test.finish();
    }

}
