/*
 * On click, calls finishAll on the ActivityStack singleton; the Search reference it keeps is not
 * used.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class SearchRetryListener implements View.OnClickListener {

	final Search search;

	SearchRetryListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
