/*
 * Finishes the Search activity it was created with when the clicked view fires.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {

	final Search search;

	SearchCloseListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.finish();
	}

}
