/*
 * Pages a PullDownListView forward when scrolling stops at its end. onScroll records in atBottom
 * whether the end was reached, only while loadEnabled is set. onScrollStateChanged reads that flag
 * on idle and calls loadPage if hasMore and loadEnabled both hold.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.AbsListView;

/**滚动事件
 */
class PullDownScrollListener implements AbsListView.OnScrollListener {
	PullDownScrollListener(PullDownListView list) {
		this.list = list;
	}

	final PullDownListView list;

	@Override
	public void onScroll(AbsListView view, int firstItem, int visibles, int total) {
		if (list.loadEnabled) {
			// The end counts one row early: with 20 rows, first 15 and 4 visible gives 19 >= 19.
			if ((firstItem + visibles) >= (total - 1)) {
				list.atBottom = true;
			} else {
				list.atBottom = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (list.hasMore && list.loadEnabled) {
				list.loadPage();
			}
		}
	}
}
