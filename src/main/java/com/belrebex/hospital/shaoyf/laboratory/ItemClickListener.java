/*
 * Handles a tap on a laboratory row. It turns the tapped entry's numeric id into a string, shows
 * the progress dialog and requests that item's details from HealthApi. The reply arrives at the
 * activity's handler.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.dao.HealthApi;
import com.belrebex.hospital.shaoyf.dao.IdEntry;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final Laboratory activity;
    
    ItemClickListener(final Laboratory activity) {
        super();
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The row position indexes labItems directly; this holds because the list adapter is built
        // from that same list.
        final String string = new StringBuilder(String.valueOf(((IdEntry) Laboratory.labItems.get(n)).getId())).toString();
        this.activity.progressDialog.setMessage("请稍等。。。");
        this.activity.progressDialog.show();
        HealthApi.fetchLaboratoryById(string, this.activity.handler);
    }
}
