/*
 * Feeds a list one row per entry of items, each row an inflated listview_baike layout showing the
 * image at the same index of imageIds beside that entry's text. Rows are recycled: a new row gets
 * a BaikeViewHolder stored as its tag, and a reused row gets its holder back from the tag, so
 * findViewById runs only once per row view.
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

public class BaikeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private int[] imageIds;
	private LayoutInflater inflater;

	public BaikeListAdapter(Context context, ArrayList items, int[] imageIds) {

		this.context = context;
		this.items = items;
		this.imageIds = imageIds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BaikeViewHolder holder;
		if (convertView == null) {
			holder = new BaikeViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_baike, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imvBaike1);
			holder.textView = (TextView) convertView.findViewById(R.id.tvbaike1);
			convertView.setTag(holder);
		}else {  
			holder=(BaikeViewHolder) convertView.getTag();  
        }
		// imageIds is indexed by the same position as items, so it needs at least getCount()
		// entries or this throws.
		holder.imageView.setImageResource(imageIds[position]);
		// Each entry must be a CharSequence or this cast fails.
		holder.textView.setText((CharSequence) items.get(position));

		return convertView;
	}

}
