/*
 * Adapts a JSONArray of department entries to a ListView. Each row shows a 1-based index, the
 * department name and the myOrder value as 第N位, colored by that value. Inflated rows keep a
 * DepartmentViewHolder as their tag, so recycled rows skip the findViewById lookups.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class DepartmentAdapter extends BaseAdapter
{
	private LayoutInflater inflater; // 视图容器
	/**
	 * Held by reference, not copied; getCount returns its length and getView reads it on every
	 * call.
	 */
	private JSONArray items;

	/**
	 * The ListView argument is not kept.
	 */
	public DepartmentAdapter(Context context, JSONArray obj, ListView list)
	{
		items = obj;
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return items.length();
	}

	/**
	 * getItem and getItemId return fixed null and 0, so callers must read their JSON arrays
	 * themselves, as the click listeners do with the owner's arrays.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		DepartmentViewHolder holder = null;
		if (convertView == null)
		{
			holder = new DepartmentViewHolder(this);
			convertView = inflater.inflate(R.layout.queuing_listview_sheet, null);
			// 获取控件对象
			holder.indexText = (TextView) convertView.findViewById(R.id.QlText1);
			holder.departmentText = (TextView) convertView.findViewById(R.id.QlText2);
			holder.orderText = (TextView) convertView.findViewById(R.id.QlText4);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DepartmentViewHolder) convertView.getTag();
		}

		try
		{
			// Position 0 displays as 1.
			int number = position + 1;
			holder.indexText.setText("" + number);
			holder.departmentText.setText(items.getJSONObject(position).getString("department"));
			// myOrder below 10 uses the blue color and 10 or more uses yellow; for example 9 is
			// blue and shown as 第9位. A missing or non-integer myOrder throws before the order text
			// is set, so a recycled row keeps its previous order text.
			if (items.getJSONObject(position).getInt("myOrder") < 10)
			{
				holder.orderText.setTextColor(convertView.getResources().getColor(R.color.bule));
			}
			else if (items.getJSONObject(position).getInt("myOrder") >= 10)
			{
				holder.orderText.setTextColor(convertView.getResources().getColor(R.color.yellow));
			}
			holder.orderText.setText("第" + items.getJSONObject(position).getInt("myOrder") + "位");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return convertView;
	}
}
