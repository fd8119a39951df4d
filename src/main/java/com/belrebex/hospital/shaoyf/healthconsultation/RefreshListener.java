package com.belrebex.hospital.shaoyf.healthconsultation;

/**
 * Callbacks of PullDownListView: a pull past the header refreshes, the footer loads more.
 */
public interface RefreshListener {
	void onRefresh();

	void onLoadMore();
}
