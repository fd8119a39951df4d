/*
 * Grid adapter that pairs titles with image resource ids as NearByItem entries. It binds each
 * entry to an inflated gridview_healthtool cell and reuses cells through a NearByViewHolder kept
 * as the view tag.
 */
package com.belrebex.hospital.shaoyf.navigation;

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

public class NearByGridAdapter extends BaseAdapter {
	private List<NearByItem> items;
	private LayoutInflater inflater;
	private Context context;

	public NearByGridAdapter(String[] titles, int[] imgResIds, Context context) {
		this.context = context;
		items = new ArrayList<NearByItem>();
		inflater = LayoutInflater.from(context);

		// The loop length comes from imgResIds, so titles needs at least as many entries, or
		// titles[i] throws ArrayIndexOutOfBoundsException; extra titles are ignored.
		for (int i = 0; i < imgResIds.length; i++) {
			NearByItem item = new NearByItem(this, titles[i],
					imgResIds[i]);
			items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id; the item list is fixed once the constructor returns.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 定义一个ViewHolder
		NearByViewHolder holder;

		// 小优化，判断convertView是否为空
		if (convertView == null) {
			holder = new NearByViewHolder(this);
			convertView = inflater.inflate(R.layout.gridview_healthtool, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridviewImv);
			holder.label = (TextView) convertView.findViewById(R.id.gridviewTv);

			// The holder is kept in the tag, so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (NearByViewHolder) convertView.getTag();
		}

		holder.icon.setBackgroundResource(items.get(position).getIconResId());
		holder.label.setText(items.get(position).getTitle());

		return convertView;
	}

}
