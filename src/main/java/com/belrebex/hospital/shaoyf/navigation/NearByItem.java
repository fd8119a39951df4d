/*
 * Holds a grid title and an icon resource id with no setters; NearByGridAdapter reads both when
 * binding each cell.
 */
package com.belrebex.hospital.shaoyf.navigation;

class NearByItem {
	final NearByGridAdapter adapter;
	private String title;
	private int iconResId;

	public NearByItem(NearByGridAdapter adapter, String title, int iconResId) {
		this.adapter = adapter;
		this.title = title;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public int getIconResId() {
		return iconResId;
	}

}
