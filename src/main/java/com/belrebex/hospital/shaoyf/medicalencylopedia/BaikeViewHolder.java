/*
 * Caches one row's image and text views so BaikeListAdapter can refill a recycled row without
 * lookups.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.widget.ImageView;
import android.widget.TextView;

public final class BaikeViewHolder {
	final BaikeListAdapter adapter;

	public BaikeViewHolder(final BaikeListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
	TextView textView;
}
