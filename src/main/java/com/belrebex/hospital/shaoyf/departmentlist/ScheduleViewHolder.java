/*
 * Holds the four column TextViews of one schedule row, so that ScheduleAdapter.getView can skip
 * findViewById on reused rows.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.widget.TextView;

public final class ScheduleViewHolder {
	public TextView dateView;
	public TextView weekView;
	public TextView periodView;
	public TextView statusView;
	final ScheduleAdapter adapter;

	public ScheduleViewHolder(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
}
