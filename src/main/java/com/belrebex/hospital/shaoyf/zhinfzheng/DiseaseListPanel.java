/*
 * Receives network results as Handler messages and updates the disease search screen. arg1 selects
 * the branch and arg2 the status; 200 is handled as success, 500 shows an error toast, and any
 * other arg1 or arg2 is ignored. A search result fills a flat list, and a detail result fills
 * eleven text views on the second page. A department result builds the groups of the expandable
 * list, and a disease-by-department result fills the children of the selected group. The listeners
 * installed here hold this panel and reach the activity through it, so they share diseaseResults,
 * childNames, selectedGroup and diseaseAdapter with these branches.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiseaseListPanel extends Handler {
	/**
	 * Every branch reads and writes this activity's views and fields, and the installed listeners
	 * reach it as panel.activity.
	 */
	final ZZuSeachDiease activity;
	DiseaseListPanel(ZZuSeachDiease activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		//疾病搜索列表接口结果
		if(msg.arg1 == 1 ){
			switch (msg.arg2) {
				case 200:
					try{
						// The flat result list replaces the department tree before it is filled.
						activity.resultList.setVisibility(View.VISIBLE);
						activity.expandableList.setVisibility(View.GONE);
						activity.viewState = 102;
						activity.loadingDialog.dismissLoadingView();
						// A null obj leaves the list, its adapter and its click listener
						// unchanged, although loading has already been dismissed.
						if(msg.obj != null) {
							JSONArray json = (JSONArray) msg.obj;
							// diseaseResults holds the disease search results.
							// DiseaseItemClickListener indexes it by list position, so the rows
							// must be built in array order.
							activity.diseaseResults = json;
							// An empty result is detected by its text form "[]". The list adapter
							// is then removed so no old rows remain.
							if (!json.toString().equals(("[]"))) {
								// Each row map carries only the disease name under "title", which
								// the adapter binds to the zizhuname view; the id stays in
								// diseaseResults.
								List<Map<String, Object>> ll = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < json.length(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("title", json.getJSONObject(i).optString("diseaseName"));
									ll.add(map);
								}
								SimpleAdapter adapter = new SimpleAdapter(
										activity,
										ll,
										R.layout.list_sheet_zizhu_item,
										new String[]{"title"},
										new int[]{R.id.zizhuname}
								);
								activity.resultList.setAdapter(adapter);
							} else {
								activity.resultList.setAdapter(null);
								Toast.makeText(activity, "抱歉，暂无该条记录。", 2000).show();
							}
							// The click listener is set in both the filled and the empty case.
							// With three results, rows 0 to 2 exist, and a tap on row 1 reads
							// diseaseResults entry 1.
							KeyboardUtils.hideKeyboard(activity, activity.searchEdit);
							activity.resultList.setOnItemClickListener(new DiseaseItemClickListener(this));
						}
			
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// A 500 status dismisses the loading view and shows the shared toast; this arm is
				// the same in all four branches.
				case 500:
					activity.loadingDialog.dismissLoadingView();
					activity.toast.setText("系统内部错误,请稍后重试。");
					activity.toast.show();
					break;
			}
			//疾病详情接口结果
		} else if(msg.arg1 == 2){
			switch (msg.arg2) {
				case 200: {
					if (msg.obj != null) {
						JSONObject json = (JSONObject) msg.obj;
						// The detail page replaces page 1 and scrolls to the top so the new
						// content starts in view.
						activity.page1Layout.setVisibility(View.GONE);
						activity.page2Layout.setVisibility(View.VISIBLE);
						activity.rootScroll.scrollTo(0, 0);
						// optString yields an empty string for a missing key, so an absent field
						// takes the else branch below and shows the placeholder text.
						String diseaseName = json.optString("diseaseName");
						String summary = json.optString("summary");
						String populationType = json.optString("populationType");
						String bodyParts = json.optString("bodyParts");
						String symptomDescription = json.optString("symptomDescription");
						String etiology = json.optString("etiology");
						String diagnose = json.optString("diagnose");
						String pharmacy = json.optString("pharmacy");
						String departmentName = json.optString("departmentName");
						String healthProtection = json.optString("healthProtection");
						String diet = json.optString("diet");

						// The fields map to the views in order, diseaseName to contentView1
						// through diet to contentView11.
						if (!diseaseName.equals("")) {
							activity.contentView1.setText(diseaseName);
						} else {
							activity.contentView1.setText("无");
						}
						if (!summary.equals("")) {
							activity.contentView2.setText(summary);
						} else {
							activity.contentView2.setText("无");
						}
						if (!populationType.equals("")) {
							activity.contentView3.setText(populationType);
						} else {
							activity.contentView3.setText("无");
						}
						if (!bodyParts.equals("")) {
							activity.contentView4.setText(bodyParts);
						} else {
							activity.contentView4.setText("无");
						}
						if (!symptomDescription.equals("")) {
							activity.contentView5.setText(symptomDescription);
						} else {
							activity.contentView5.setText("无");
						}
						if (!etiology.equals("")) {
							activity.contentView6.setText(etiology);
						} else {
							activity.contentView6.setText("无");
						}
						if (!diagnose.equals("")) {
							activity.contentView7.setText(diagnose);
						} else {
							activity.contentView7.setText("无");
						}
						if (!pharmacy.equals("")) {
							activity.contentView8.setText(pharmacy);
						} else {
							activity.contentView8.setText("无");
						}
						if (!departmentName.equals("")) {
							activity.contentView9.setText(departmentName);
						} else {
							activity.contentView9.setText("无");
						}
						if (!healthProtection.equals("")) {
							activity.contentView10.setText(healthProtection);
						} else {
							activity.contentView10.setText("无");
						}
						if (!diet.equals("")) {
							activity.contentView11.setText(diet);
						} else {
							activity.contentView11.setText("无");
						}
					}
					break;
				}
				case 500:
					activity.loadingDialog.dismissLoadingView();
					activity.toast.setText("系统内部错误,请稍后重试。");
					activity.toast.show();
					break;
			}
			//科室列表接口结果
		} else if(msg.arg1 == 3){
			switch (msg.arg2) {
				case 200:
					try {
						Log.i("info", msg.obj+"=="+msg.arg2);
						if(msg.obj != null) {
							JSONArray cateJsonArray = (JSONArray) msg.obj;
							// symptoms keeps the raw department array. groupNames and childNames
							// get one entry per department, appended to any entries already
							// present, so three departments add three groups.
							activity.symptoms = cateJsonArray;
							for(int i=0;i<cateJsonArray.length();i++){
								JSONObject obj = cateJsonArray.getJSONObject(i);
								String name = obj.getString("departmentName");
								activity.groupNames.add(name);
								HashMap<String,Object> secondMap=new HashMap<String,Object>();
								// Each group starts with one empty map, so it has a single child
								// row until its diseases are loaded.
								List<Map<String,Object>> childList1=new ArrayList<Map<String,Object>>();
								childList1.add(secondMap);
								activity.childNames.add(childList1);
							}
							// The adapter wraps the shared groupNames and childNames lists, which
							// branch 4 later edits in place before calling notifyDataSetChanged.
							activity.diseaseAdapter=new DiseaseExpandableAdapter(activity,activity.groupNames,activity.childNames);
							activity.expandableList.setAdapter(activity.diseaseAdapter);
							activity.loadingDialog.dismissLoadingView();
							activity.expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
							activity.expandableList.setOnGroupClickListener(new GroupClickListener(this));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						activity.loadingDialog.dismissLoadingView();
						activity.toast.setText("科室数据解析失败");
						activity.toast.show();
					}
					break;
				case 500:
					activity.loadingDialog.dismissLoadingView();
					activity.toast.setText("系统内部错误,请稍后重试。");
					activity.toast.show();
					break;
			}
			//查询病症列表
		} else if(msg.arg1 == 4) {
			switch (msg.arg2) {
				case 200:
					try {
						activity.loadingDialog.dismissLoadingView();
						// Loading is dismissed first, so a null or empty result leaves the
						// selected group's children unchanged.
						JSONArray cateJsonArray = null;
						if (msg.obj != null) {
							cateJsonArray = (JSONArray) msg.obj;
							activity.searchResults = cateJsonArray;
							Log.i("info", "cateJsonArray===" + String.valueOf(activity.searchResults));
						}
						if (cateJsonArray != null && !cateJsonArray.toString().equals("[]")) {
							List<Map<String, Object>> childList = new ArrayList<Map<String, Object>>();
							((ArrayList)activity.childNames.get(activity.selectedGroup)).clear();

							// A new list is built while the old list at selectedGroup, already
							// cleared, is swapped out by set. For selectedGroup 2 and four
							// diseases, childNames entry 2 ends with four maps holding diseaseName
							// and diseaseId, and the placeholder row is gone.
							for (int i = 0; i < cateJsonArray.length(); i++) {
								JSONObject obj = cateJsonArray.getJSONObject(i);
								Map<String, Object> secondMap = new HashMap<String, Object>();

								// getString throws if a row lacks either key. The catch below then
								// runs after the old list was cleared, so the group shows no
								// children.
								String name = obj.getString("diseaseName");
								String id = obj.getString("diseaseId");
								secondMap.put("diseaseName", name);
								secondMap.put("diseaseId", id);
								childList.add(secondMap);
							}
							activity.childNames.set(activity.selectedGroup, childList);
							activity.diseaseAdapter.notifyDataSetChanged();
							// The child click listener is attached only once a group holds real
							// disease rows.
							activity.expandableList.setOnChildClickListener(new ChildClickListener(this));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 500:
					activity.loadingDialog.dismissLoadingView();
					activity.toast.setText("系统内部错误,请稍后重试。");
					activity.toast.show();
					break;
			}
		}
	}
}
