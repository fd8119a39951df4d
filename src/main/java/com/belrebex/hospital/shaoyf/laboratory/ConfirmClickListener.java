/*
 * Positive-button listener for LaboratoryInfoMessage's text dialog. Its click does nothing, so the
 * AlertDialog simply closes.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final LaboratoryInfoMessage activity;
    
    ConfirmClickListener(final LaboratoryInfoMessage activity) {
        super();
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
