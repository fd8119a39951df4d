/*
 * Focus listener for ZhiNengFZActivity: on focus loss it passes the activity and its searchEdit
 * field, read at event time, to KeyboardUtils.hideKeyboard; gaining focus does nothing.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;

/**
 * Hides the keyboard when the search box loses focus.
 */
class SearchFocusListener implements View.OnFocusChangeListener {

	final ZhiNengFZActivity activity;

	SearchFocusListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			KeyboardUtils.hideKeyboard(activity, activity.searchEdit);
		}
	}
}
