/*
 * Keeps a grid cell's icon and label views, attached as the cell's tag so recycled cells skip
 * findViewById.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.widget.ImageView;
import android.widget.TextView;

class HealthToolGridViewHolder {
	final HealthToolGridAdapter adapter;
	public ImageView imageView;
	public TextView textView;
	
	HealthToolGridViewHolder(final HealthToolGridAdapter adapter) {
		this.adapter=adapter;
		
	}
}
