package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;

/**
 * Live search: every edit calls search(), which restores the body panel when the box is empty.
 */
class SymptomSearchWatcher implements TextWatcher {

	final ZhiNengFZActivity activity;

	SymptomSearchWatcher(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.search();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
