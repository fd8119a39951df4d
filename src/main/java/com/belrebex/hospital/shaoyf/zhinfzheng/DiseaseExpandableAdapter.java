/*
 * Backs a two-level disease list. groups holds each group's title, and children holds, at the same
 * index, an ArrayList of HashMap rows keyed by strings such as "diseaseName". Both lists are kept
 * by reference, so whatever the caller puts in them is what the next layout pass reads. Each row
 * view is built once and then reused through a holder kept in its tag.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DiseaseExpandableAdapter extends BaseExpandableListAdapter {

	@Override
	public boolean hasStableIds(){

		// The ids returned below are plain positions, so a group keeps its id only while its index
		// stays the same.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent){

		DiseaseGroupHolder holder;
		// A new view is inflated and given a holder only on first use; a recycled view brings its
		// holder back through getTag.
		if(convertView==null){
			holder=new DiseaseGroupHolder(this);
			convertView=inflater.inflate(R.layout.zhinengseach_listview_items, null);
			holder.titleView=(TextView)convertView.findViewById(R.id.title);
			holder.arrowView=(ImageView)convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder);

		}else{
			holder=(DiseaseGroupHolder)convertView.getTag();
		}

		holder.titleView.setText((CharSequence)groups.get(groupPosition));

		// The arrow is set on every call because a recycled view still shows the previous group's
		// image; one drawable marks expanded, the other collapsed.
		if(isExpanded){
			holder.arrowView.setImageResource(R.drawable.mingyiyuyue_shoulong);

		}else{
			holder.arrowView.setImageResource(R.drawable.mingyiyuyue_zhankai);
		}

		return convertView;
	}

	@Override
	public int getGroupCount(){

		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition){

		// children must hold a list at every group index; a group with no entry there throws
		// IndexOutOfBoundsException.
		return ((ArrayList<HashMap<String, String>>)children.get(groupPosition)).size();
	}

	@Override
	public long getGroupId(int groupPosition){

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition){

		// The child id is only the child position, so ids repeat across groups: the first child of
		// every group has id 0.
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition){

		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition){

		return ((ArrayList)children.get(groupPosition)).get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition){

		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, 

			View convertView, ViewGroup parent){

		DiseaseChildHolder holder;
		if(convertView==null){
			holder=new DiseaseChildHolder(this);
			convertView=inflater.inflate(R.layout.zhinengseachlistview_items, null);
			holder.titleView=(TextView)convertView.findViewById(R.id.title);
			holder.countView=(TextView)convertView.findViewById(R.id.textnumber);
			holder.remainView=(TextView)convertView.findViewById(R.id.textshenyu);
			convertView.setTag(holder);
		}else{
			holder=(DiseaseChildHolder)convertView.getTag();
		}

		// Only diseaseName is written; countView and remainView are looked up above but not filled
		// here.
		HashMap<String, String> child=((ArrayList<HashMap<String, String>>)children.get(groupPosition)).get(childPosition);
		holder.titleView.setText(child.get("diseaseName"));

		return convertView;
	}

	private LayoutInflater inflater;

	private ArrayList groups;

	private ArrayList children;

	private Context context;

	/**
	 * childNames must have one list per group, in the same order as groups, since both are indexed
	 * by groupPosition.
	 */
	public DiseaseExpandableAdapter(Context context, ArrayList groups, ArrayList childNames){

		inflater = LayoutInflater.from(context);
		this.groups=groups;
		this.children=childNames;
		this.context=context;
	}


}
