/*
 * Holds the three row TextViews that DepartmentAdapter looks up once per inflated row and reuses
 * when the row is recycled.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.widget.TextView;

public final class DepartmentViewHolder
{
	public TextView indexText;
	public TextView departmentText;
	public TextView orderText;
	final DepartmentAdapter adapter;

	public DepartmentViewHolder(DepartmentAdapter adapter)
	{
		this.adapter = adapter;
	}
}
