/*
 * Holds the four TextViews of one QueueOrderAdapter row, so recycled rows skip repeated
 * findViewById lookups.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.widget.TextView;

public final class ViewHolder {
	final QueueOrderAdapter adapter;
	public TextView text1;
	public TextView text2;
	public TextView text3;
	public TextView text4;
	
	public ViewHolder(QueueOrderAdapter adapter){
		this.adapter=adapter;
	}
}
