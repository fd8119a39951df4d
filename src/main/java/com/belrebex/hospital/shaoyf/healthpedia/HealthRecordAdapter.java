/*
 * Binds each record in a JSON array to a row showing its date, weekday, department, type and a
 * coloured status. The record's date is compared with the reference day passed in as userName.
 * That result and the status code together decide which of the navigate, cancel and delete buttons
 * show. Each bind attaches new click listeners holding the row position; they reach records,
 * context, host and requestHelper through this adapter.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.DateUtils;
import com.belrebex.hospital.shaoyf.general.DateUtil;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthRecordAdapter extends BaseAdapter {
	//array
	JSONArray records;
	//栏 和数据显示
	private LayoutInflater inflater;
	//对话框
	AppointmentDialogs requestHelper;
	Context context;
	HealthPedia host;
	private String userName;
	/**
	 * Taken from the first inflated status view and reapplied on every bind, so a recycled row
	 * does not keep a previous record's highlight colour.
	 */
	private ColorStateList defaultStatusColors;
	//加载适配器
	public HealthRecordAdapter(Context context, JSONArray records,ListView list,HealthPedia host,String userName) {
		this.records = records;
		this.host = host;
		// HealthPedia passes its todayDate here; getView passes it as the second argument of
		// DateUtils.compareDay.
		this.userName = userName;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.length();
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
		RecordViewHolder holder = null;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = inflater.inflate(R.layout.record_listitems, null);
			holder.date = (TextView) convertView
					.findViewById(R.id.tvRecordDate);
			holder.department = (TextView) convertView
					.findViewById(R.id.tvRecordDepartment);
			holder.departmentType = (TextView) convertView
					.findViewById(R.id.tvDepartmentType);
			holder.type = (TextView) convertView.findViewById(R.id.tvRecordType);
			holder.status = (TextView) convertView.findViewById(R.id.tvStatus);
			// Read once, from a freshly inflated view before any colour has been set on it.
			if (defaultStatusColors == null) {
				defaultStatusColors = holder.status.getTextColors();
			}

			holder.cancelButton = (ImageView) convertView
					.findViewById(R.id.btncancel);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.btndelete);
			holder.positionButton = (ImageView) convertView
					.findViewById(R.id.get_position_image);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		try {
			//时间
			String tt = records.getJSONObject(position).getString("date");
			// A 13-character date goes through DateUtil.formatMillis before its weekday is taken,
			// and shows no scopePrompt. Dates of any other length are shown as stored, with
			// scopePrompt appended.
			if(tt.length()==13){
				String ss =new DateUtil().formatMillis(tt);
				String dateW = DateUtil.getChineseWeekday(ss);
				holder.date.setText(ss + "    " +dateW);
			}else{
				//获得星期具体值
			String dateW = DateUtil.getChineseWeekday(records.getJSONObject(
					position).getString("date"));
			// 设置时间ss
			holder.date.setText(records.getJSONObject(position).getString(
					"date")
					+ "  " + dateW + "  "
					+ records.getJSONObject(position).getString("scopePrompt"));
			}
			// optInt gives 0 for a missing status. getString for statusPrompt throws instead,
			// which skips the rest of the binding for that row.
			int tStatus = records.getJSONObject(position).optInt("status");
			// The colour is reset to the default first, then statuses 3 and 8 get one highlight
			// and 2 and 7 another. Statuses 2 and 7 also append failedMsg in brackets, so prompt P
			// with failedMsg M shows P(M).
			String sStatus = records.getJSONObject(position).getString(
					"statusPrompt");
			//设置颜色
			holder.status.setTextColor(defaultStatusColors);
			if (tStatus == 3|| tStatus == 8) 
				holder.status.setTextColor(Color.parseColor("#61ba49"));
			
			if (tStatus == 2|| tStatus == 7) {

				holder.status.setTextColor(Color.parseColor("#ff5656"));

				sStatus = sStatus + "(" + records.getJSONObject(position).getString("failedMsg")+")";
			}
			
			holder.status.setText(sStatus + "");

			holder.department.setText(records.getJSONObject(position).getString(
					"departmentType"));
			holder.departmentType.setText("科室："+records.getJSONObject(position).getString(
					"department"));
			holder.type.setText(records.getJSONObject(position).getString("type"));
			// 判断隐藏显示 各自的按钮
			// 判断时间
			int day = DateUtils.compareDay(tt,userName);// 获得 选择时间和userName时间比较
			
			// The day result is checked before the status. 0 or below shows only delete, whatever
			// the status. Above 0, statuses 0, 1, 5 and 6 hide all three buttons, 3 shows navigate
			// and cancel, 2, 7 and 8 show only delete, and any other status leaves visibility
			// unchanged.
			if (day == 0) {
				//不显示地图和取消
				holder.positionButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				//显示删除按钮
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else if (day < 0) {
				//当前选择时间较早时，显示删除按钮
				holder.positionButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else if (tStatus == 0 || tStatus == 1 || tStatus == 5 || tStatus == 6) {
				holder.positionButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);

			} else if (tStatus == 3) {
				holder.positionButton.setVisibility(View.VISIBLE);

				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
			} else if (tStatus == 2 || tStatus == 7 || tStatus == 8) {
				holder.positionButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			
			// Listeners are replaced on every bind, so a recycled row's buttons act on its current
			// position.
			holder.positionButton
					.setOnClickListener(new RecordNavigateClickListener(this, position));
			
			holder.cancelButton//取消预约
					.setOnClickListener(new RecordCancelClickListener(this, position));
			
			holder.deleteButton //删除
					.setOnClickListener(new RecordDeleteClickListener(this, position));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
