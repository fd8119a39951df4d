/*
 * Per-cell cache of the icon and label views, filled once in NearByGridAdapter.getView and read
 * again when a cell is recycled.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.widget.ImageView;
import android.widget.TextView;

class NearByViewHolder{
	final NearByGridAdapter adapter;

	NearByViewHolder(NearByGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView icon;
	public TextView label;
}
