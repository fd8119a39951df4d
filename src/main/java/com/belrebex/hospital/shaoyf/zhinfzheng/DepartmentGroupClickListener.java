/*
 * Handles a tap on a department group by recording it as selectedIndex, clearing that group's
 * child list, showing the loader and requesting the group's sub-departments as JSON, with the
 * URL-encoded departmentName and a hospitalName chosen from ZZhuGetKSActivity.hospitalCode.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class DepartmentGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final DepartmentHandler handler;
	
	DepartmentGroupClickListener(DepartmentHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View arg1, int groupPosition, long id)
	{
		// DepartmentHandler writes the arg1 2 reply into childItems at selectedIndex, so this
		// index must be set before the request goes out.
		handler.activity.selectedIndex = groupPosition;
		((ArrayList<HashMap<String, String>>) handler.activity.childItems.get(handler.activity.selectedIndex))
				.clear();
		try
		{
			handler.activity.loader.showLoadingView("正在加载……", handler.activity);
			JSONObject department = handler.activity.deptJsonArray.getJSONObject(groupPosition);
			
			String deptName = department.optString("departmentName");
			JSONObject newGzipJsonParams = new JSONObject();
			
			newGzipJsonParams.put("departmentName", UrlEncoder.encode(deptName));
			
			if(ZZhuGetKSActivity.hospitalCode.equals("shaoyifu"))
			{
				newGzipJsonParams.put("hospitalName", "demohospital");
			}
			else
			{
				newGzipJsonParams.put("hospitalName", "demohospitalxs");
			}
			HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/demohospital/getFZFZDepartmentList/",
					newGzipJsonParams, 2, handler.activity.responseHandler);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}
}
