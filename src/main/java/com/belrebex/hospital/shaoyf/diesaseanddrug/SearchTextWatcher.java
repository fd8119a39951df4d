package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the local search on every edit of the search field.
 */
class SearchTextWatcher implements TextWatcher {
	final Search search;

	SearchTextWatcher(Search search) {
		this.search = search;
	}

	@Override
	public void afterTextChanged(Editable s) {
		search.refreshResults();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
