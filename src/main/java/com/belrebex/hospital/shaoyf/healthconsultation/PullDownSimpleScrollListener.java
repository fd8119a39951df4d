/*
 * Does the same end-of-list paging as PullDownScrollListener, but ignores loadEnabled. atBottom is
 * updated on every scroll, and an idle stop at the end calls loadPage whenever hasMore is set.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.AbsListView;

/**滚动时调用
 */
class PullDownSimpleScrollListener implements AbsListView.OnScrollListener {
	PullDownSimpleScrollListener(PullDownListView list) {
		this.list = list;
	}

	final PullDownListView list;
	@Override
	public void onScroll(AbsListView view, int firstItem, int visibles, int total) {
		// Subtracting one lets the next-to-last row count as the end of the list.
		if ((firstItem + visibles) >= (total - 1)) {
			list.atBottom = true;
		} else {
			list.atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (list.hasMore) {
				list.loadPage();
			}
		}
	}
}
