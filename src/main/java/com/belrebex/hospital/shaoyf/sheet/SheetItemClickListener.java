/*
 * Handles a tap on the Sheet list. It shows the loading view, stores the tapped position in the
 * owner's pageSize field, copies the shared RecordAdapter.records into reportArray, and then loads
 * the detail for that position.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.healthcard.RecordAdapter;

class SheetItemClickListener implements AdapterView.OnItemClickListener {
    final Sheet owner;

    SheetItemClickListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.loadingDialog.showLoadingView("正在加载……", owner.context);
        owner.pageSize = position;
        owner.reportArray = RecordAdapter.records;
        owner.loadDetail(position);
    }
}
