/*
 * Binds each element of a report's item list to a five-column row view, reading string values from
 * the maps by key and colouring the value column by status. Every element must be a Map of strings
 * like the ones built for inspection reports, with the status stored under the key that has a
 * trailing space.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.List;
import java.util.Map;

public class ReportItemAdapter extends BaseAdapter {
	
	List items;
	Context context;
	TextView cardNumberView , nameView , valueView , unitView ,referenceView;
	private LayoutInflater inflater;

	public ReportItemAdapter(Context c, List items2) {
		items = items2;
		context = c;
		inflater = LayoutInflater.from(c);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent ignores the layout parameters of the row layout's root.
			convertView = inflater.inflate(R.layout.listview_sheet, null);
		}
		cardNumberView = (TextView) convertView.findViewById(R.id.tvsheet1);
		nameView = (TextView) convertView.findViewById(R.id.tvsheet3);
		valueView = (TextView) convertView.findViewById(R.id.tvsheet4);
		unitView = (TextView) convertView.findViewById(R.id.tvsheet5);
		referenceView = (TextView) convertView.findViewById(R.id.tvsheet6);
		
		cardNumberView.setText((CharSequence) ((Map<String, Object>) items.get(position)).get("id"));
		nameView.setText((CharSequence) ((Map<String, Object>) items.get(position)).get("itemName"));
		valueView.setText((CharSequence) ((Map<String, Object>) items.get(position)).get("itemValue"));
		unitView.setText((CharSequence) ((Map<String, Object>) items.get(position)).get("itemUnit"));
		referenceView.setText((CharSequence) ((Map<String, Object>) items.get(position)).get("referenceValue"));
		// Only status "1", "-1" and "0" set a colour, and any other value leaves the colour the
		// view already had, which on a recycled row is the colour of its previous item.
		if (((Map<String, Object>) items.get(position)).get("status ").equals("1")) {
			valueView.setTextColor(Color.RED);
		}else if (((Map<String, Object>) items.get(position)).get("status ").equals("-1")) {
			valueView.setTextColor(Color.GREEN);
		}else if (((Map<String, Object>) items.get(position)).get("status ").equals("0")) {
			valueView.setTextColor(Color.BLACK);
		}
		return convertView;
	}

}
