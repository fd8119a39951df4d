/*
 * Search button handler for the Laboratory list. It opens the shared Search activity with
 * "fromwhere" set to "hyd" and finishes Laboratory, so Laboratory does not stay beneath Search.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.shaoyf.diesaseanddrug.Search;

class SearchClickListener implements View.OnClickListener
{
    final Laboratory activity;
    
    SearchClickListener(final Laboratory activity) {
        super();
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, Search.class);
        intent.putExtra("fromwhere", "hyd");
        this.activity.finish();
        this.activity.startActivity(intent);
    }
}
