/*
 * Binds a JSON array of department objects to list rows, showing each object's "name" as the title
 * and its "prompt" as a count label. The count label's form depends on the showUnit flag and on
 * the static Department.isPaiban flag.
 */
package com.belrebex.hospital.shaoyf.appointment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.departmentlist.Department;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class DepartmentAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private JSONArray items;
	Context context;
	boolean showUnit;
	
	public DepartmentAdapter(Context context,JSONArray items,boolean showUnit) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.showUnit = showUnit;
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		String prompt = null;
		// A recycled row is reused as given and only its texts and colors are overwritten below.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.listview_items, null);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView textnumber = (TextView) convertView.findViewById(R.id.textnumber);
		
		String name = null;
		// If either key is missing, the JSONException is only printed, leaving the value null; a
		// missing "prompt" also leaves "name" as already read.
		try {
			name = items.getJSONObject(position).getString("name");
			prompt = items.getJSONObject(position).getString("prompt");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		title.setText(name);
		// The count text is only set while Department.isPaiban is true. "无号" and an empty prompt
		// both show "无号" in gray. Anything else shows "剩" plus the prompt in green, so "5" gives
		// "剩5".
		if(showUnit==false){
			if(Department.isPaiban==true){
			if(prompt.equals("无号")){
				textnumber.setText(prompt);
				textnumber.setTextColor(Color.GRAY);
			}else if(prompt.equals("")){
				textnumber.setText("无号");
				textnumber.setTextColor(Color.GRAY);
			}else{
				textnumber.setText("剩"+prompt);
				textnumber.setTextColor(context.getResources().getColorStateList(R.color.greenlight));
				}
			}
		}else if(showUnit==true){
			textnumber.setText(prompt+"位");
			textnumber.setTextColor(context.getResources().getColorStateList(R.color.greenlight));
		}
		return convertView;
	}

}
