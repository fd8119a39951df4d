/*
 * Shows a JSON array of plain strings as a list, one text row per entry. getView inflates the row
 * layout only when no recycled view is offered, keeps its text view in a NoticeViewHolder stored
 * as the view's tag, and on later calls only rebinds the text.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;

public class ConsultNoticeAdapter extends BaseAdapter {
	private JSONArray notices;
	private LayoutInflater inflater;

	public ConsultNoticeAdapter(Context context, JSONArray notices) {
		this.notices = notices;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return notices.length();
	}

	@Override
	public Object getItem(int position) {
		// optString returns an empty string for a missing or out-of-range entry, so neither
		// getItem nor getView throws on a bad position.
		return notices.optString(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		// A null convertView means nothing can be recycled; any other view already carries the
		// holder set as its tag on first inflation.
		if (convertView == null) {
			//获得listview的布局
			convertView = inflater.inflate(
					R.layout.listview_jiuzhenxuzhi, null);
			holder = new NoticeViewHolder(this);
			//listview 上的元素适配器
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvjiuzhName);//就诊须知
		
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		
		String notice =notices.optString(position);
		holder.nameView.setText(notice);

		return convertView;
	}
}
