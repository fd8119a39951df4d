/*
 * Keeps at most one department group open: when a group expands, every other group index in the
 * adapter is collapsed.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final DepartmentHandler handler;

	ExclusiveGroupExpandListener(DepartmentHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onGroupExpand(int groupPosition)
	{
		for (int i = 0; i < handler.activity.departmentAdapter.getGroupCount(); i++)
		{
			if (groupPosition != i)
			{
				handler.activity.keshiList.collapseGroup(i);
			}
		}

	}
}
