/*
 * Calls PullDownListView.loadPage on click, but only while the list's loadEnabled flag is false;
 * other clicks are ignored.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;

/**条目 点击
 */
 class PullDownRetryClickListener implements View.OnClickListener {

	PullDownRetryClickListener(PullDownListView list) {
		this.list = list;
	}

	final PullDownListView list;
	
	@Override
	public void onClick(View v) {
		if (!this.list.loadEnabled) {
			this.list.loadPage();
		}
	}
}
