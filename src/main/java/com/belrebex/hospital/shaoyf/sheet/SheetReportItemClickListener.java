/*
 * Handles a tap on a report row for the report handler's sheet. It shows the loading view, stores
 * the tapped position in pageSize, and then loads that report's detail.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

class SheetReportItemClickListener implements AdapterView.OnItemClickListener {
    final SheetReportHandler owner;

    SheetReportItemClickListener(SheetReportHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.sheet.loadingDialog.showLoadingView("正在加载……", owner.sheet.context);
        owner.sheet.pageSize = position;
        owner.sheet.loadDetail(position);
    }
}
