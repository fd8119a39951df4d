/*
 * Feeds the department ExpandableListView from two parallel lists held by the activity: groups
 * holds each group title, and children holds, at the same index, an ArrayList of
 * HashMap<String,String> rows keyed by departmentName, count, id and mark. Group rows show the
 * title and an expanded or collapsed icon; child rows show the name plus either a count with a
 * remaining label or a not-found label. Both row kinds reuse recycled views through holders kept
 * in the view tag.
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

public class DepartmentExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * These lists are shared by reference with the activity, whose handler and listeners change
	 * their entries in place.
	 */
	private ArrayList groups;
	private ArrayList children;

	private LayoutInflater inflater; // 用于实例化layout下对应的xml

	private Context context;

	public DepartmentExpandableAdapter(Context context, ArrayList groups,
			ArrayList children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both indexes must be in range, so groups and children have to stay the same length.
		return ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View view, ViewGroup parent) {
		final ChildViewHolder holder;
		if (view == null) {
			holder = new ChildViewHolder(this);
			view = inflater.inflate(R.layout.zhinenglistview_items, null);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.countView = (TextView) view.findViewById(R.id.textnumber);
			holder.remainingView = (TextView) view.findViewById(R.id.textshenyu);
			view.setTag(holder);
		}else{
			holder = (ChildViewHolder) view.getTag();
		}
		
		// A placeholder child is an empty map, so every get returns null: the title shows empty
		// and no count appears.
		HashMap<String, String> tag = (HashMap<String, String>) ((ArrayList<?>) children.get(groupPosition)).get(childPosition);
		holder.titleView.setText(tag.get("departmentName"));
		
		// The count views are shown for any value other than null or "0", including the "" that a
		// missing count becomes.
		String count = tag.get("count");
		// Rows are recycled, so the count views are cleared first; a missing or "0" count leaves
		// them empty.
		holder.countView.setVisibility(View.GONE);
		holder.remainingView.setText("");
		if (count != null && !count.equals("0"))
		{
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(count);
			holder.remainingView.setText("剩余");
		}
		String id = tag.get("id");
		// This check must come after the count branch: id "0" hides the count
		// even if one was shown above.
		if (id != null && id.equals("0"))
		{
			holder.countView.setVisibility(View.GONE);
			holder.remainingView.setText("未找到科室");
		}
		
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.zhineng_listview_items, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		}
		else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Group entries are cast to CharSequence, so groups must hold strings or other
		// CharSequences.
		holder.titleView.setText((CharSequence) groups.get(groupPosition));

		// The icon is set from the expanded flag on every bind, so a recycled group row never
		// keeps the icon of its previous group.
		if (isExpanded) {
			holder.iconView.setImageResource(R.drawable.mingyiyuyue_shoulong);
		} else {
			holder.iconView.setImageResource(R.drawable.mingyiyuyue_zhankai);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
