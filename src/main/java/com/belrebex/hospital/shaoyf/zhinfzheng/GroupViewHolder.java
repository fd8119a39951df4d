/*
 * Holds a group row's title and expand-state icon so recycled group rows skip the view lookups.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	TextView titleView;
	ImageView iconView;
	
	final DepartmentExpandableAdapter adapter;
	
	GroupViewHolder(DepartmentExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
