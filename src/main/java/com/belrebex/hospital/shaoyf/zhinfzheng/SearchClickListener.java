package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;

/**
 * A tap on the search box searches again for the keyword it holds; an empty box changes nothing.
 */
class SearchClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	SearchClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchQuietly();
	}
}
