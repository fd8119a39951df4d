/*
 * Turns the asynchronous results posted back to the sheet query screen into UI changes, choosing a
 * branch by msg.arg1 and then by msg.arg2 as a result code. One branch fills the report list, one
 * shows an item explanation dialog or a toast with the server message, and one switches the screen
 * from the list to the detail view and fills it from a report object. Every branch writes straight
 * into the fields and views of the SheetQuery passed to the constructor. The no-argument Handler
 * constructor binds to the creating thread's looper, so this handler has to be created on the UI
 * thread.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryResultHandler extends Handler {
	
	final SheetQuery sheetQuery;

	QueryResultHandler(SheetQuery query) {
		super();
		sheetQuery = query;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2:	//查询报告单
			switch (msg.arg2) {
			//查询成功
			case 200:
				// Sets the screen state to 102 before the list is built, even when the result is
				// empty.
				sheetQuery.state = 102;
				sheetQuery.loadingDialog.dismissLoadingView();
				JSONArray reportArray;
				// An empty "[]" result is treated like null: the adapter gets null, and the
				// empty-list text becomes visible.
				if(msg.obj != null && !msg.obj.toString().equals("[]")){
					reportArray = (JSONArray) msg.obj;	//获取查询到的结果
					// Only a non-empty result is stored on the screen; an empty one leaves any
					// previously stored array in place.
					sheetQuery.reportArray= reportArray;
				}else{
					reportArray = null;
				}
				//判断 报告单是否为空
				if ( msg.obj != null &&
						!msg.obj.toString().equals("[]")) {
					((TextView)sheetQuery.findViewById(R.id.tvzizhuMainList)).setVisibility(View.GONE);
				}else{
					((TextView)sheetQuery.findViewById(R.id.tvzizhuMainList)).setVisibility(View.VISIBLE);
				}
				ListView listViewSheet = (ListView) sheetQuery.findViewById(R.id.listviewSheet);
				SheetJsonAdapter adapter = new SheetJsonAdapter(sheetQuery, reportArray, listViewSheet);
				listViewSheet.setAdapter(adapter);
				//条目内容的点击事件
				listViewSheet.setOnItemClickListener(new SheetListItemClickListener(this));
				break;
			default:
				break;
			}
			break;
			
		// In this branch, 200 and 638 return after showing their dialog, while 650 and every other
		// code fall through to the shared toast block below the inner switch.
		case 3:
			switch (msg.arg2) {
			case 200:
				// 解释返回
				try {
					if(msg.obj != null){
						JSONObject object = (JSONObject) msg.obj;
						// getString throws if the key is missing, which skips the dialog and only
						// prints the trace.
						String explain = object.getString("explain");
						new AlertDialog.Builder(sheetQuery)
						.setTitle("详细情况")
						.setMessage(explain)
						.setPositiveButton("确定", new SheetDismissDialogListener(this))
						.create()
						.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			case 638:
				// 解释未找到
				new AlertDialog.Builder(sheetQuery)
				.setTitle("详细情况")
				.setMessage("没有找到条目的解释，是否要求百度一下？")
				.setPositiveButton("确定", new BaiduSearchOkListener(this))
				.setNegativeButton("取消", new SheetNoOpDialogListener(this))
				.create()
				.show();
				return;
			// The server message is shown here and then set and shown again by the shared block
			// below, because this case breaks instead of returning.
			case 650:
				if(msg.obj != null){
					JSONObject object = (JSONObject) msg.obj;
					try {
						sheetQuery.toast.setText(object.getString("message"));
						sheetQuery.toast.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
			// 其他返回码：提示服务端消息或网络错误
			try {
				// A null payload is taken as a network failure, and a non-null payload is cast to
				// JSONObject, so any other payload type would throw a ClassCastException that is
				// not caught here.
				if(msg.obj != null){
					JSONObject object = (JSONObject) msg.obj;
					sheetQuery.toast.setText(object.getString("message"));
				}else{
					sheetQuery.toast.setText("连接网络失败，请检查网络");
				}
				sheetQuery.toast.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 1600:	//报告单详情
			switch (msg.arg2) {
			//请求成功，显示报告单详情
			case 200:
				try {
					RelativeLayout layout1 = (RelativeLayout) sheetQuery.findViewById(R.id.Rt_one);
					RelativeLayout layout2 = (RelativeLayout) sheetQuery.findViewById(R.id.Rt_Two);
					TextView department = (TextView) sheetQuery.findViewById(R.id.tvSheetDept);
					TextView hName = (TextView) sheetQuery.findViewById(R.id.tvSheetUser);
					TextView typeName = (TextView) sheetQuery.findViewById(R.id.tvSheetType);
					TextView inspectionTime = (TextView) sheetQuery.findViewById(R.id.tvSheetDoc);
					TextView inspectionItem = (TextView) sheetQuery.findViewById(R.id.tvSheetTime);
					TextView title = (TextView) sheetQuery.findViewById(R.id.textView1);
					// The list is hidden and the detail shown before any field is parsed, so a
					// missing key later leaves the detail view visible with partly filled or stale
					// text.
					sheetQuery.listLayout.setVisibility(View.GONE);
					sheetQuery.detailLayout.setVisibility(View.VISIBLE);
					if (msg.obj != null) {
						JSONObject report = (JSONObject) msg.obj;	//获取请求到的结果
						// All six keys are read up front, and if any is missing, getString throws
						// and nothing below runs.
						String departmentName = report.getString("department");
						String reportType = report.getString("reportType");
						String generateTime = report.getString("generateTime");
						String userInspectionTime = report.getString("userInspectionTime");
						String realName = report.getString("realName");
						String typeNameText = report.getString("typeName");
						if (reportType.equals("inspection")) {	//判断报告类型
							layout1.setVisibility(View.VISIBLE);
							layout2.setVisibility(View.GONE);
							JSONArray items = report.getJSONArray("items");
							// A fresh list replaces the static reportList on every inspection
							// report.
							SheetQuery.reportList = new ArrayList<Map<String, Object>>();
							
							//将检验项目转换为列表数据
							for(int i=0; i<items.length(); i++){
								JSONObject item = items.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								// Overwritten on each pass, so after the loop it holds the name of
								// the last item.
								sheetQuery.selectedItemName = item.getString("itemName");
								// Row numbers are one-based strings: three items give the ids "1",
								// "2" and "3".
								map.put("id", (i+1) + "");
								map.put("referenceValue", item.getString("referenceValue"));
								map.put("itemUnit", item.getString("itemUnit"));
								map.put("itemName", item.getString("itemName"));
								map.put("itemValue", item.getString("itemValue"));
								// The key carries a trailing space, and ReportItemAdapter reads it
								// with the same spelling, so both must change together.
								map.put("status ", item.getString("status"));
								SheetQuery.reportList.add(map);
							}
							sheetQuery.reportItemAdapter = new ReportItemAdapter(sheetQuery, SheetQuery.reportList);
							sheetQuery.listView.setAdapter(sheetQuery.reportItemAdapter);
							sheetQuery.listView.setOnItemClickListener(new SheetItemNameClickListener(this, items));
						}
						// A report type other than these two leaves both section layouts as they
						// were, while the shared header fields below are still filled.
						if (reportType.equals("exam")) {
							//检查类报告单，隐藏检验项目部分，显示印象和描述
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.VISIBLE);
							TextView impressionTv = (TextView) sheetQuery.findViewById(R.id.tvimpression);
							TextView descriptionTv = (TextView) sheetQuery.findViewById(R.id.tvdescription);
							String impression = report.getString("impression");
							String description = report.getString("description");
							// A JSON null comes back from getString as the text "null", and the
							// placeholder is shown instead.
							if(impression.equals("null")){
								impressionTv.setText("无");
							}else{
								impressionTv.setText(impression);
							}
							if(description.equals("null")){
								descriptionTv.setText("无");
							}else{
								descriptionTv.setText(description);
							}
						}
						if(departmentName.equals("null")){
							department.setText("");
						}else{
							department.setText(departmentName);
						}
						if(realName.equals("null")){
							hName.setText("");
						}else{
							hName.setText(realName);
						}
						if(typeNameText.equals("null")){
							typeName.setText("");
						}else{
							typeName.setText(typeNameText);
							// The page title changes only when a type name is present; otherwise
							// it keeps its previous text.
							title.setText(typeNameText);
						}
						if(userInspectionTime.equals("null")){
							inspectionTime.setText("");
						}else{
							inspectionTime.setText(userInspectionTime);
						}
						if(generateTime.equals("null")){
							inspectionItem.setText("");
						}else{
							inspectionItem.setText(generateTime);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
