/*
 * Click handler that finishes only the SelfTestResult activity passed to its constructor and
 * leaves any other open activities in place.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class SelfTestResultCloseListener implements View.OnClickListener {
    final SelfTestResult result;

    SelfTestResultCloseListener(SelfTestResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.finish();
    }

}
