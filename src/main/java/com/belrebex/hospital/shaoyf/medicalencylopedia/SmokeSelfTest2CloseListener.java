/*
 * Click handler that finishes only the SmokeSelfTest2Result activity passed to its constructor,
 * leaving any other open activities in place.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class SmokeSelfTest2CloseListener implements View.OnClickListener {
    final SmokeSelfTest2Result result;

    SmokeSelfTest2CloseListener(SmokeSelfTest2Result result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.finish();
    }

}
