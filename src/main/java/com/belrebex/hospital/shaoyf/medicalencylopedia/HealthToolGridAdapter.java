/*
 * Builds one HealthToolGridItem per icon from the parallel names and icons arrays and shows them
 * in a grid, one inflated gridview_healthtool cell per item. getView recycles cells through a
 * HealthToolGridViewHolder stored in each view's tag, then sets the cell's background to the
 * item's icon and its label to the item's name. getItem returns the item itself and getItemId
 * returns its position.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.List;

public class HealthToolGridAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	public HealthToolGridAdapter(String[] names, int[] icons, Context context) {
		this.context = context;
		this.items = new ArrayList();
		inflater = LayoutInflater.from(context);
		// The loop runs over icons.length, so names needs at least that many entries; extra names
		// are dropped, e.g. 5 names with 4 icons give 4 cells.
		for (int i = 0; i < icons.length; i++) {
			HealthToolGridItem item = new HealthToolGridItem(this, names[i], icons[i]);
			items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthToolGridViewHolder gridViewHolder;
		if (convertView == null) {
			gridViewHolder = new HealthToolGridViewHolder(this);
			convertView = inflater.inflate(R.layout.gridview_healthtool, null);
			gridViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.gridviewImv);
			gridViewHolder.textView = (TextView) convertView
					.findViewById(R.id.gridviewTv);
			convertView.setTag(gridViewHolder);

		} else {
			gridViewHolder = (HealthToolGridViewHolder) convertView.getTag();
		}

		gridViewHolder.imageView
				.setBackgroundResource(((HealthToolGridItem) items
						.get(position)).getImageResId());
		// The padding is in pixels.
		gridViewHolder.imageView.setPadding(8, 8, 8, 8);
		gridViewHolder.textView.setText(((HealthToolGridItem) items
				.get(position)).getName());

		return convertView;
	}

}
