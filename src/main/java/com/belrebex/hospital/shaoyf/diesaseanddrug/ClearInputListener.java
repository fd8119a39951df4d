/*
 * Empties the search input of the Search screen it was built with whenever the clicked view fires.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

	final Search search;

	ClearInputListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.searchInput.setText("");
	}

}
