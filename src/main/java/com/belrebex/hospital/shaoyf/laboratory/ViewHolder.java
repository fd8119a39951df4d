/*
 * Holds the name and letter-header TextViews of one list row; LaboratoryAdapter.getView stores it
 * as that row's tag.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.widget.TextView;

class ViewHolder
{
    TextView nameView;
    TextView alphaView;
    final LaboratoryAdapter adapter;
    
    ViewHolder(final LaboratoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
