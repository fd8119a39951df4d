package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the "选择查询日期" dialog. getItem gives the day count, each row shows "最近N天".
 */
class QueryDateAdapter extends ArrayAdapter<String> {

	QueryDateAdapter(SheetZiZhuActivity activity, String[] queryDates) {
		super(activity, android.R.layout.simple_list_item_single_choice, queryDates);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText("最近" + getItem(position) + "天");
		return view;
	}
}
