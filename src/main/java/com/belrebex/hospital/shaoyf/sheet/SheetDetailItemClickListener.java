/*
 * Handles a tap on a result row of an inspection report. It takes the itemName at the same
 * position in the shared Sheet2.sheetItems list, stores it as the activity's selected item, and
 * asks the activity to look up that item's explanation.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SheetDetailItemClickListener implements AdapterView.OnItemClickListener {
    final SheetDetailHandler owner;

    SheetDetailItemClickListener(SheetDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // This relies on sheetItems still holding the detail rows the adapter shows; the map
        // lookup gives null if the itemName key is absent.
        owner.owner.selectedItemName = (String) ((Map) Sheet2.sheetItems.get(position)).get("itemName");
        Log.e("tu", "itemName==" + owner.owner.selectedItemName);
        owner.owner.searchReportExplain(position, owner.owner.selectedItemName);

    }
}
