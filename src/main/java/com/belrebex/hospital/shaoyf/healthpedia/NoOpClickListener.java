/*
 * Dialog button listener whose click does nothing, so pressing the button starts no action beyond
 * what the dialog itself does.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final RecordDeleteClickListener adapter;
    
    NoOpClickListener(final RecordDeleteClickListener adapter) {
        super();
        this.adapter = adapter;
    }
    
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
