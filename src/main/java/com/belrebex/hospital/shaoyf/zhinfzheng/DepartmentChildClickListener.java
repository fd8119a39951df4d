/*
 * Handles a tap on a department child row by storing the child's "id" in the activity's deptName
 * and, by the child's "mark", opening ZZuDepartment for "0" or ZZuExperts for "1", with the id
 * passed as "category". Both routes first read LoginState from the "State" preferences: 0 shows a
 * centred login toast and opens the card screen through AppState, and 1 starts the target screen.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.general.AppState;

import java.util.ArrayList;
import java.util.HashMap;

class DepartmentChildClickListener implements ExpandableListView.OnChildClickListener
{
	final DepartmentHandler handler;
	
	DepartmentChildClickListener(DepartmentHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id)
	{
		handler.activity.deptName = (((ArrayList<HashMap<String, String>>) handler.activity.childItems
				.get(groupPosition)).get(childPosition)).get("id");
		String mark = ((ArrayList<HashMap<String, String>>) handler.activity.childItems.get(groupPosition))
				.get(childPosition).get("mark");
		// A null id comes from the empty placeholder map DepartmentHandler puts in each group, and
		// "0" is the row the adapter labels as no department found; the tap does nothing for
		// either.
		if(handler.activity.deptName==null||handler.activity.deptName.equals("0"))
		{
		}
		else if(mark.equals("0"))
		{
			SharedPreferences sp = handler.activity.getSharedPreferences("State", Context.MODE_PRIVATE);
			int state = sp.getInt("LoginState", 0);
			if (state == 0)
			{
				// 未登录
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(handler.activity, "请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				AppState.openMyCard(handler.activity);
			}
			// Login states other than 0 and 1, like marks other than "0" and "1", open nothing.
			if(state == 1)
			{
				Intent intent = new Intent(handler.activity,ZZuDepartment.class);
				intent.putExtra("category", handler.activity.deptName);
				handler.activity.startActivity(intent);
			}
		}else if(mark.equals("1"))
		{
			SharedPreferences sp = handler.activity.getSharedPreferences("State", Context.MODE_PRIVATE);
			int state = sp.getInt("LoginState", 0);
			if (state == 0)
			{
				// 未登录
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(handler.activity, "请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				AppState.openMyCard(handler.activity);
			}
			if(state == 1)
			{
				Intent intent = new Intent(handler.activity,ZZuExperts.class);
				intent.putExtra("category", handler.activity.deptName);
				handler.activity.startActivity(intent);
			}
		}
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
