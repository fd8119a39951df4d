/*
 * On a tap in the report list, sets sheetQuery's state to 103 and loads the detail for the tapped
 * position from sheetQuery's reportArray.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

class SheetListItemClickListener implements AdapterView.OnItemClickListener {
    final QueryResultHandler owner;

    SheetListItemClickListener(QueryResultHandler ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        owner.sheetQuery.state = 103;
        owner.sheetQuery.loadReportDetail(arg2, owner.sheetQuery.reportArray);
    }
}
