/*
 * Back button handler for the Laboratory list; a click finishes that activity and returns to the
 * screen below it.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final Laboratory activity;
    
    BackClickListener(final Laboratory activity) {
        super();
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
