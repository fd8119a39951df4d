/*
 * Looks up the explanation for a tapped report item. It reads itemName from the JSON array at the
 * tapped position, records it as the selected name on the owner's sheetQuery, and asks sheetQuery
 * to search for the item's explanation.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SheetItemNameClickListener implements AdapterView.OnItemClickListener {
    final QueryResultHandler owner;
    private final JSONArray items;

    SheetItemNameClickListener(QueryResultHandler ownerInstance, JSONArray jsonArray) {
        owner = ownerInstance;
        items = jsonArray;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            // arg2 indexes straight into items, so list rows must follow the array order; a bad
            // index or missing itemName lands in the catch and nothing is searched.
            JSONObject jsonObject = items.getJSONObject(arg2);
            String str = jsonObject.getString("itemName");
            owner.sheetQuery.selectedItemName = str;
            owner.sheetQuery.searchReportExplain(arg2, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
