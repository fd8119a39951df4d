/*
 * Adapts a JSONArray of period rows into list items with four text columns: the date, the Chinese
 * weekday, morning or afternoon, and the booking status. Each getView reads its row straight from
 * the array, and views are reused through a ScheduleViewHolder stored in the row's tag. getItem
 * returns null and getItemId returns 0, so click handlers must look rows up by position
 * themselves.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.DateUtil;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ScheduleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private JSONArray schedules;

	public ScheduleAdapter(Context context, JSONArray schedules, ListView list) {
		this.schedules = schedules;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return schedules.length();
	}

	@Override
	public Object getItem(int b) {
		return null;
	}

	@Override
	public long getItemId(int b) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		ScheduleViewHolder holder = null;
		// A new row is inflated once and its TextViews are cached in the holder tag. Recycled rows
		// reuse that holder, so every column is set on each call to avoid stale text from an
		// earlier row.
		if (view == null) {
			holder = new ScheduleViewHolder(this);
			view = inflater.inflate(R.layout.listview_item, null);
			holder.dateView = (TextView) view.findViewById(R.id.tvText1);
			holder.weekView = (TextView) view.findViewById(R.id.tvText2);
			holder.periodView = (TextView) view.findViewById(R.id.tvText3);
			holder.statusView = (TextView) view.findViewById(R.id.tvText4);
			view.setTag(holder);
		} else {
			holder = (ScheduleViewHolder) view.getTag();
		}
		try {
			holder.dateView.setText(schedules.getJSONObject(i).getString("date"));
			// scope 0 shows as morning (上午); any other value, such as 1, shows as afternoon (下午).
			if (schedules.getJSONObject(i).getInt("scope") == 0) {
				holder.periodView.setText("上午");
			} else {
				holder.periodView.setText("下午");
			}
			String weekDay = DateUtil.getChineseWeekday(schedules.getJSONObject(i).getString("date"));
			holder.weekView.setText(weekDay);
			// Only the status 预约 is drawn green, matching the rows that
			// AppointmentItemClickListener treats as bookable; every other status text is gray.
			if(schedules.getJSONObject(i).getString("status").equals("预约")){
				holder.statusView.setText(schedules.getJSONObject(i).getString("status"));
				holder.statusView.setTextColor(view.getResources().getColor(R.color.green));
			}else{
				holder.statusView.setText(schedules.getJSONObject(i).getString("status"));
				holder.statusView.setTextColor(Color.GRAY);
			}
		} catch (JSONException e) {
			// If a key is missing, the columns set before it keep the new values and the rest keep
			// a recycled row's text.
			e.printStackTrace();
		}
		return view;
	}

}
