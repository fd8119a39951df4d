/*
 * Holds a child row's title, count and remaining text views so recycled rows skip the view
 * lookups.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.TextView;

class ChildViewHolder {
	TextView titleView;
	TextView countView;
	TextView remainingView;
	
	final DepartmentExpandableAdapter adapter;

	ChildViewHolder(DepartmentExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
