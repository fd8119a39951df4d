/*
 * Keeps at most one department group open: expanding a group collapses every other group index
 * that diseaseAdapter reports.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final DiseaseListPanel panel;
	GroupExpandListener(DiseaseListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for(int i=0;i<panel.activity.diseaseAdapter.getGroupCount();i++){
			if(groupPosition!=i){//判断一级目录是否相同

				panel.activity.expandableList.collapseGroup(i);
			}
		}
	}
}
