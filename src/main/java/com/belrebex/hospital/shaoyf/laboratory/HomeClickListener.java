/*
 * Home button handler for the Laboratory list. It calls finishAll on the ActivityStack singleton,
 * which Laboratory pushes itself onto in onCreate, instead of finishing only this activity.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class HomeClickListener implements View.OnClickListener
{
    final Laboratory activity;
    
    HomeClickListener(final Laboratory activity) {
        super();
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        ActivityStack.getInstance().finishAll();
    }
}
