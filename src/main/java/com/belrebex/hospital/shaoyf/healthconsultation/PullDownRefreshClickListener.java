/*
 * Calls PullDownListView.loadPage on each click of the view it is attached to, with no checks.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;

/**点击刷新
 */
class PullDownRefreshClickListener implements View.OnClickListener {
	PullDownRefreshClickListener(PullDownListView list) {
		this.list = list;
	}

	final PullDownListView list;
	

	@Override
	public void onClick(View v) {
		
		this.list.loadPage();
	}
}
