/*
 * Receives network results for ZZhuGetKSActivity. With arg1 1 and status 200, a JSONArray of
 * departments fills groupItems with names and childItems with a one-entry placeholder list per
 * group, then builds the adapter and attaches the expand and group-click listeners. With arg1 2
 * and status 200, a JSONArray of sub-departments replaces the selected group's children and
 * attaches the child-click listener. Any other status dismisses the loader and shows the server's
 * message or a network-failure toast.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepartmentHandler extends Handler
{
	final ZZhuGetKSActivity activity;
	
	DepartmentHandler(ZZhuGetKSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.arg1 == 1) {
			switch(msg.arg2)
			{
				case 200://科室列表查询成功
					if(msg.obj!=null)
					{
						try
						{
							JSONArray result = (JSONArray) msg.obj;
							// Kept so DepartmentGroupClickListener can read a department's name by
							// group position, which is why groupItems is appended in the same
							// order.
							activity.deptJsonArray = result;
							
				 			// groupItems and childItems are appended to, not replaced, so a second
				 			// successful reply adds its departments after the first.
				 			for(int i=0;i<result.length();i++)
				 			{
				 				JSONObject object = result.getJSONObject(i);
				 				activity.groupItems.add(object.getString("departmentName"));
				 				HashMap<String, String> map = new HashMap<String, String>();
				 				// Each group starts with one empty map so it has a child row
				 				// before its sub-departments load, and
				 				// DepartmentChildClickListener ignores that row because its id is
				 				// null.
				 				ArrayList<HashMap<String,String>> secList=new ArrayList<HashMap<String,String>>();
				 				secList.add(map);
				 				activity.childItems.add(secList);
				 			}
							
							activity.departmentAdapter = new DepartmentExpandableAdapter(activity, activity.groupItems,
									activity.childItems);
							activity.keshiList.setAdapter(activity.departmentAdapter);
							activity.loader.dismissLoadingView();
							activity.keshiList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
							activity.keshiList.setOnGroupClickListener(new DepartmentGroupClickListener(this));
							break;
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							activity.loader.dismissLoadingView();
							activity.toast.setText("科室数据解析失败");
							activity.toast.show();
							break;
						}
					}
					break;
				
				default:
					// 服务返回错误
					activity.loader.dismissLoadingView();
					JSONObject result = null;
					if (msg.obj != null && !msg.obj.toString().equals("[]"))
					{
						result = (JSONObject) msg.obj;
						activity.toast.setText(result.optString("message"));
					}
					else
					{
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
			}else if (msg.arg1 == 2) {
				switch (msg.arg2)
				{
				case 200:
					try
					{
						activity.loader.dismissLoadingView();
						JSONArray result = null;
						if (msg.obj != null)
						{
							result = (JSONArray) msg.obj;
							activity.subDepartments = result;
							Log.i("info",msg.arg2+"==="+msg.obj);
						}
						// An empty reply skips the rebuild, so the group keeps the empty list the
						// group click left there.
						if (result != null && !result.toString().equals("[]"))
						{
							ArrayList<HashMap<String, String>> children = new ArrayList<HashMap<String, String>>();
							((ArrayList<HashMap<String, String>>) activity.childItems
									.get(activity.selectedIndex)).clear();
							for (int j = 0; j < result.length(); j++)
							{
								JSONObject child = result.getJSONObject(j);
								HashMap<String, String> childMap = new HashMap<String, String>();
								String departmentName = child.getString("departmentName");
								// getString throws for a missing departmentName, mark or id, which
								// ends the loop before childItems is updated.
								String mark = child.getString("mark");
								String id = child.getString("id");
								String allCount = child.optString("count");
								
								childMap.put("departmentName", departmentName);
								childMap.put("mark", mark);
								childMap.put("id", id);
								childMap.put("count", allCount);
								children.add(childMap);
							}
							// A fresh list replaces the cleared one at selectedIndex, and
							// notifyDataSetChanged then makes the adapter rebind from it.
							activity.childItems.set(activity.selectedIndex, children);
							activity.departmentAdapter.notifyDataSetChanged();
							activity.keshiList.setOnChildClickListener(new DepartmentChildClickListener(this));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;

				default:
					// 服务返回错误
					activity.loader.dismissLoadingView();
					JSONObject result = null;
					if (msg.obj != null && !msg.obj.toString().equals("[]"))
					{
						result = (JSONObject) msg.obj;
						activity.toast.setText(result.optString("message"));
					}
					else
					{
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
			}
	}
	
}
