/*
 * Handles a tap on the report list by asking the Sheet2 activity, reached through the list
 * handler, to load the tapped report's detail by position.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.widget.AdapterView;

class Sheet2ItemClickListener implements AdapterView.OnItemClickListener {
    final SheetListHandler owner;

    Sheet2ItemClickListener(SheetListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The loading view is shown before the request, and SheetDetailHandler dismisses it when
        // the detail result arrives.
        this.owner.owner.loadingDialog.showLoadingView("正在加载……", this.owner.owner.context);
        this.owner.owner.loadDetail(position);
    }
}
