/*
 * Adapts a JSONArray of queue orders to a ListView, one row per array element, each inflated from
 * listview_item_sheet_new. Rows are recycled through a ViewHolder kept in the view's tag. Each row
 * shows its 1-based position, the name, "scope第N号", the room (shrunk when long) and a return-visit
 * flag. getItem returns null and getItemId returns 0, so callers get no data from them.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class QueueOrderAdapter extends BaseAdapter {

	private JSONArray orders;
	private LayoutInflater inflater;
	/**
	 * Pixel size of text4 as inflated, read from the freshly inflated row and restored on rows
	 * with short room names.
	 */
	private float defaultRoomTextSize;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row currently being bound.
	 */
	TextView returnVisitView;

	public QueueOrderAdapter(Context context, JSONArray orders, ListView view) {
		super();
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.orders.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);

			convertView = inflater
					.inflate(R.layout.listview_item_sheet_new, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.tvText1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.tvText2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.tvText3);
			viewHolder.text4 = (TextView) convertView.findViewById(R.id.tvText4);
			defaultRoomTextSize = viewHolder.text4.getTextSize();

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		// 每一行都取自己的复诊标志，复用的行也一样
		returnVisitView = (TextView) convertView
				.findViewById(R.id.returnVisit);

		// A row missing any of the keys throws, and the row is returned only partly filled.
		try {
			String isReturnVisit = this.orders.getJSONObject(position)
					.getString("returnVisit");
			viewHolder.text1.setText(position + 1 + "");
			viewHolder.text2.setText(this.orders.getJSONObject(position)
					.getString("name"));

			viewHolder.text3.setText(this.orders.getJSONObject(position)
					.getString("scope")
					+ "第"
					+ this.orders.getJSONObject(position).getString("number")
					+ "号");

			viewHolder.text4.setTextColor(convertView.getResources().getColor(
					R.color.bule));
			String room = this.orders.getJSONObject(position)
					.getString("room");
			// A room name of 7 or more characters gets 10 sp (setTextSize(float) uses SP).
			// Otherwise the captured pixel size is put back, because a recycled row may still
			// carry the 10 sp size.
			if (room.length() > 6) {
				viewHolder.text4.setTextSize(10);
			} else {
				viewHolder.text4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultRoomTextSize);
			}
			viewHolder.text4.setText(room);
			// Values other than "true" or "false" leave the flag's visibility unchanged, which on
			// a recycled row is whatever the previous row had.
			if (isReturnVisit.equals("false")) {
				returnVisitView.setVisibility(View.GONE);// 将复诊标志隐藏
			} else if (isReturnVisit.equals("true")) {
				returnVisitView.setVisibility(View.VISIBLE);// 将复诊标志显示出来
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
