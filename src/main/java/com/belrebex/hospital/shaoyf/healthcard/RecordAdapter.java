/*
 * Adapter for the record list. Each row shows a record's date with its weekday, plus two
 * department fields read from the JSONArray passed to the constructor, and rows are recycled
 * through ViewHolder tags. Each row's cancel icon gets a DateClickListener for that row's date.
 * The listener's reply goes to the static loadHandler, which fills the static records field and
 * starts the sheet screen from the static activity set here.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.DateUtil;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordAdapter extends BaseAdapter{
	/**
	 * Backs every row; getCount and getView read only this array, not the static records field.
	 */
	private JSONArray records2;
	private LayoutInflater inflater;
	/**
	 * Written only by RecordLoadHandler with the sheets for a clicked date, separate from the rows
	 * this adapter shows.
	 */
	public static JSONArray records;
	/**
	 * Static, so the most recently constructed adapter decides which activity RecordLoadHandler
	 * starts Sheet from.
	 */
	public static Activity activity;
	public RecordAdapter(Context context, JSONArray data, ListView listview,Activity activity) {
		this.records2 = data;
		RecordAdapter.activity = activity;
		inflater = LayoutInflater.from(context);
		
	}
	
	@Override
	public int getCount() {
		return records2.length();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.old_record_listitems, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvRecordDate);
			holder.departmentView = (TextView) convertView.findViewById(R.id.tvRecordDepartment);
			holder.typeView = (TextView) convertView.findViewById(R.id.tvDepartmentType);
			holder.cancelButton = (ImageView) convertView.findViewById(R.id.btncancel);
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			String datetemp = null;
			// A 13-character date string goes through formatMillis and the formatted text is
			// shown; any other length is shown unchanged with its weekday.
			if(records2.getJSONObject(position).getString("date").length()==13 ){
			      DateUtil	 dateutil1=new DateUtil();
			      datetemp=dateutil1.formatMillis(records2.getJSONObject(position).getString("date"));
			      String str = DateUtil.getChineseWeekday(datetemp);
			      holder.dateView.setText(datetemp + "    " + str);	
			}else{
			String str2 = DateUtil.getChineseWeekday(records2.getJSONObject(position).getString("date"));
			holder.dateView.setText(records2.getJSONObject(position).getString("date") + "    " + str2);
			}
			// Go by the keys: departmentView shows "departmentType" and typeView shows
			// "department".
			holder.departmentView.setText(records2.getJSONObject(position).getString("departmentType"));
			holder.typeView.setText(records2.getJSONObject(position).getString("department"));
			// The listener gets the raw stored date, not the formatted text, so the request
			// carries the value as it came from the server.
			holder.cancelButton.setOnClickListener(new DateClickListener(this, records2.getJSONObject(position).getString("date")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * One static handler shared by every DateClickListener across all adapters.
	 */
	static Handler loadHandler = new RecordLoadHandler();
}
