/*
 * Handles taps on a report item list backed by a JSONArray. It reads the tapped entry's itemName,
 * records it on the owner's sheet as the selected item, and then asks the sheet to look up that
 * item's explanation.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;

class ItemNameClickListener implements AdapterView.OnItemClickListener {
    final SheetReportHandler owner;
    private final JSONArray items;

    ItemNameClickListener(SheetReportHandler owner, JSONArray items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A position beyond the array, or an entry without itemName, throws JSONException. The
        // exception is only printed, so nothing is selected and no lookup starts.
        try {
            String itemName = items.getJSONObject(position).getString("itemName");
            owner.sheet.selectedItemName = itemName;
            owner.sheet.searchReportExplain(position, itemName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
