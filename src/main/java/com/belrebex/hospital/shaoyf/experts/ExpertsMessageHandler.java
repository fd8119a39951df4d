package com.belrebex.hospital.shaoyf.experts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.DepartmentAdapter;
import com.belrebex.hospital.shaoyf.common.ListViewUtils;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;
import net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns replies of network requests into UI changes on the Experts screen. arg1 selects the
 * request and arg2 usually carries the HTTP-style status. obj holds the parsed body, either a
 * JSONArray or a JSONObject depending on the request, or null when no reply arrived. The handler
 * must be built on the UI thread, because it binds to the looper of the thread that creates it and
 * every branch touches views.
 */
class ExpertsMessageHandler extends Handler {
	final Experts expertsActivity;

	ExpertsMessageHandler(Experts expertsActivity) {
		this.expertsActivity = expertsActivity;
	}

	// arg1 为请求类型, arg2 为返回状态码
	@Override
	public void handleMessage(Message msg) {
		List<Map<String, String>> itemList;

		JSONObject response;
		JSONArray pbs;
		JSONArray experts;

		String targetName;
		String department;
		String hospital;

		TextView tvExpIDCard;
		TextView tvExpName1;
		TextView tvExpHospital;
		TextView tvExpDepartment;
		TextView tvExpTargetName;
		RelativeLayout ltExpConcents;
		RelativeLayout ltAppointConcents;
		RelativeLayout ltExpMain;

		// A JSONException from any branch ends here with the generic toast, and views switched
		// before the failing read stay switched. A ClassCastException from an obj of the other
		// JSON type is not caught here.
		try {
			switch (msg.arg1) {
			case 1:
				switch (msg.arg2) {
				case 200:
					expertsActivity.loader.stopLoading();
					// Set before the emptiness check, so an empty result also advances verifyStep
					// to 1.
					ExpertsState.verifyStep = 1;
					// An empty result arrives as the text "[]". Then only the loader stops and the
					// screen is left as it was.
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						expertsActivity.searchResults = (JSONArray) msg.obj;
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < expertsActivity.searchResults.length(); i++) {
							JSONObject result = expertsActivity.searchResults
									.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("departmentName",
									result.getString("departmentName"));
							item.put("expertName", result.getString("expertName"));
							item.put("id", result.getString("id"));
							itemList.add(item);
						}
						// The "id" value stays in each row map without being shown, so it is still
						// reachable through the adapter item.
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.search_listview_items,
								new String[] { "expertName", "departmentName" },
								new int[] { R.id.searchLietViewTextView1,
										R.id.searchLietViewTextView2 });
						Experts.departmentList.setVisibility(View.GONE);
						expertsActivity.searchList.setVisibility(View.VISIBLE);
						expertsActivity.searchList.setAdapter(adapter);
						expertsActivity.searchList
								.setOnItemClickListener(new SearchResultClickListener(
										this));
					}
					break;
				// Any non-200 reply to request 1 brings back the main layout and hides the search
				// list after the toast.
				default:
					if (msg.obj != null) {
						try {
							response = (JSONObject) msg.obj;
							expertsActivity.tipToast.setText(response
									.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					expertsActivity.findViewById(R.id.ltExpMain).setVisibility(
							View.VISIBLE);
					expertsActivity.searchList.setVisibility(View.GONE);
					break;
				}
				break;
			case 2:
				switch (msg.arg2) {
				case 200:
					expertsActivity.expertInfo = (JSONObject) msg.obj;
					expertsActivity.loader.stopLoading();
					expertsActivity.expertInfoHint.setVisibility(View.GONE);
					expertsActivity.showExpertInfo();
					break;
				default:
					if (msg.obj != null) {
						try {
							response = (JSONObject) msg.obj;
							expertsActivity.tipToast.setText(response
									.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					break;
				}
				break;
			case 3: // 排班信息
				expertsActivity.loader.stopLoading();
				// Set to null first so the compiler sees it definitely assigned before the 200
				// branch reads it. A 200 reply is expected to carry an object here.
				response = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					String expName;

					TextView tvExpPaiban = (TextView) expertsActivity
							.findViewById(R.id.tvExpPaiban);
					tvExpPaiban.setText("");
					TextView tvExpCost = (TextView) expertsActivity
							.findViewById(R.id.tvExpCost);
					tvExpCost.setText("");
					ltExpConcents = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltExpConcents);
					RelativeLayout ltExpPaiban = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltExpPaiban);
					ltExpPaiban.setVisibility(View.VISIBLE);
					ltExpConcents.setVisibility(View.GONE);
					ExpertsState.verifyStep = 3;

					// removeAll with the list itself empties it in one pass, so the body runs at
					// most once. radioGroup is non-null whenever the list is non-empty, because
					// buttons are only added after the group is fetched for row 0.
					while (expertsActivity.radioButtons.size() > 0) {
						expertsActivity.radioButtons
								.removeAll(expertsActivity.radioButtons);
						expertsActivity.radioGroup.removeAllViews();
					}

					// All four keys are required. A missing one throws after the panels above have
					// already switched.
					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					// introText is static on Experts, so it keeps the text of the last schedule
					// loaded by any of requests 3, 170 or 210.
					Experts.introText = "您好！你当前在" + hospital + "预约的是"
							+ department + ",专家" + targetName;

					pbs = response.getJSONArray("paibans");
					tvExpIDCard = (TextView) expertsActivity
							.findViewById(R.id.tvExpIDCard);
					tvExpName1 = (TextView) expertsActivity
							.findViewById(R.id.tvExpName1);
					tvExpHospital = (TextView) expertsActivity
							.findViewById(R.id.tvExpHospital);
					tvExpDepartment = (TextView) expertsActivity
							.findViewById(R.id.tvExpDepartment);
					tvExpTargetName = (TextView) expertsActivity
							.findViewById(R.id.tvExpTargetName);
					tvExpIDCard.setText(AppState.realNameCache);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					expertsActivity.clearScheduleViews();

					if (pbs.length() != 0) {
						for (int i = 0; i < pbs.length(); i++) {
							JSONObject pb = pbs.getJSONObject(i);
							expertsActivity.radioButton = new RadioButton(
									expertsActivity);

							// Pads by length only: "5" becomes "05号", "12" stays "12号" and "0"
							// becomes "00号". A missing "number" key throws and ends at the generic
							// toast.
							if (pb.getString("number").length() == 1) {
								expertsActivity.radioButton.setText("0"
										+ pb.getString("number") + "号");
							} else {
								expertsActivity.radioButton.setText(pb
										.getString("number") + "号");
							}

							// The whole schedule entry travels with the button as its tag, so a
							// click handler can read it from the view without an index.
							expertsActivity.radioButton.setTag(pb);

							// 每两个号一行
							if (i % 2 == 0) {
								expertsActivity.rowLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.rowLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.rowLayout.setLayoutParams(row1);
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.rowLayout);
							}

							// Only request 3 gives each button weight 1. Requests 170 and 210
							// build the same buttons without weight.
							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
							expertsActivity.radioButton.setLayoutParams(lp);

							// RadioGroup only makes its direct RadioButton children exclusive.
							// These buttons sit inside LinearLayout rows, so the group itself does
							// not uncheck one when another is checked.
							expertsActivity.rowLayout
									.addView(expertsActivity.radioButton);
							expertsActivity.radioButtons
									.add(expertsActivity.radioButton);

							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.radioClickListener);
						}
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			case 4:
				switch (msg.arg2) {
				case 200:
					ExpertsState.verifyStep = 4;
					JSONArray doctors = null;
					if (msg.obj != null) {
						doctors = (JSONArray) msg.obj;
						// expertArray is replaced before the emptiness check, so it also holds an
						// empty result.
						expertsActivity.expertArray = doctors;
					}
					if (!doctors.toString().equals("[]")) {
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < doctors.length(); i++) {
							JSONObject doctor = doctors.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							// optString turns a missing name into an empty cell instead of
							// throwing.
							String doctorName = doctor.optString("doctorName");
							String departmentName = doctor
									.optString("departmentName");
							item.put("doctorName", doctorName);
							item.put("departmentName", departmentName);
							itemList.add(item);
						}
						Experts.departmentList.setVisibility(View.GONE);
						expertsActivity.searchList.setVisibility(View.VISIBLE);
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items,
								new String[] { "doctorName", "departmentName" },
								new int[] { R.id.title, R.id.textnumber });
						expertsActivity.loader.stopLoading();
						expertsActivity.searchList.setAdapter(adapter);
						expertsActivity.searchList
								.setOnItemClickListener(new DoctorSearchClickListener(
										this));
					} else {
						expertsActivity.loader.stopLoading();
					}
					break;
				// Only 650 gets a message. Other non-200 statuses for this request change nothing.
				case 650:
					expertsActivity.tipToast.setText("搜索失败,请稍后再试");
					expertsActivity.tipToast.show();
					break;
				default:
					break;
				}
				break;
			// The panels switch before the status is checked, so error replies also leave
			// ltExpMain hidden.
			case 804:
				expertsActivity.loader.stopLoading();
				JSONArray sections = null;
				ltExpMain = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain);
				final RelativeLayout ltExpMainSecond = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain2);
				ltExpMainSecond.setVisibility(View.VISIBLE);

				ltExpMain.setVisibility(View.GONE);
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						sections = (JSONArray) msg.obj;
						expertsActivity.departments = sections;
					}
					if (!sections.toString().equals("[]")) {
						expertsActivity.sectionEmptyView
								.setVisibility(View.GONE);
						Experts.subDepartmentList
								.setVisibility(View.VISIBLE);

						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < sections.length(); i++) {
							// Sections are plain strings, unlike the object elements of the other
							// lists.
							String section = sections.getString(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("name", section);
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items, new String[] { "name" },
								new int[] { R.id.title });

						Experts.sectionList.setAdapter(adapter);

						JSONObject deptParams = new JSONObject();
						// The hospital name is fixed here and does not follow
						// Experts.hospitalFlavor.
						deptParams.put("hospitalName", "hospitala");
						// A failed request is only logged, and the section list still gets its
						// click listener.
						try {
							HttpClient
									.getJson(
											"https://api.hospital.example:8089/proxy/doctors/departments",
											deptParams, 6,
											expertsActivity.handler);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Experts.sectionList
								.setOnItemClickListener(new SectionItemClickListener(this));
					} else {
						Experts.sectionList.setVisibility(View.GONE);
						expertsActivity.sectionEmptyView
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			case 805:
				Log.i("info", "msg.arg2="+msg.arg2+"=="+"msg.obj="+msg.obj);
				expertsActivity.loader.stopLoading();
				ltExpMain = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain);
				RelativeLayout ltExpDetail = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				ltExpDetail.setVisibility(View.VISIBLE);

				ltExpMain.setVisibility(View.GONE);
				JSONArray experts1 = null;
				switch (msg.arg2) {
				case 200:
					// Any exception here is only logged, leaving the panels switched and the
					// previous list in place.
					try {
						if (msg.obj != null 
								&& !msg.obj.toString().equals("[]")) {
							// The title changes only when layoutMode is 1, on both the filled path
							// and the empty path.
							if (Experts.layoutMode == 1) {
								expertsActivity.detailTitle.setText("医师列表");
							}
							experts1 = (JSONArray) msg.obj;

							expertsActivity.expertArray = experts1;
							
							expertsActivity.expertEmptyView
									.setVisibility(View.GONE);
							Experts.expertList.setVisibility(View.VISIBLE);

							ExpertIntroAdapter expertIntroAdapter = new ExpertIntroAdapter(
									expertsActivity.context,
									expertsActivity.expertArray,
									Experts.expertList,
									"https://api.hospital.example:8089/proxy/additional/");

							Experts.expertList.setAdapter(expertIntroAdapter);

							Experts.expertList
									.setOnItemClickListener(new RecordItemClickListener(this));
						} else {
							if (Experts.layoutMode == 1) {
								expertsActivity.detailTitle.setText("医师列表");
							}
							Experts.expertList.setVisibility(View.GONE);
							expertsActivity.expertEmptyView
									.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			case 120:// 获取子科目
				expertsActivity.loader.stopLoading();
				JSONArray subDepartments = null;
				final boolean GET_SUBDEPARTMENT = true;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						subDepartments = (JSONArray) msg.obj;
						expertsActivity.departments = subDepartments;
						Log.i("info", msg.obj.toString());
					}
					if (!subDepartments.toString().equals("[]")) {
						expertsActivity.departmentsHint.setVisibility(View.GONE);
						Experts.subDepartmentList.setVisibility(View.VISIBLE);

						// 科室列表
						itemList = new ArrayList<Map<String, String>>();
						// Every element must carry a string "name". One missing sends the whole
						// reply to the generic toast before the adapter is set.
						for (int i = 0; i < subDepartments.length(); i++) {
							JSONObject subDepartment = subDepartments
									.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("name", subDepartment.getString("name"));
							itemList.add(item);
						}
						// The adapter reads the raw departments array directly, with
						// GET_SUBDEPARTMENT set to true.
						DepartmentAdapter adapter = new DepartmentAdapter(
								expertsActivity, expertsActivity.departments,
								GET_SUBDEPARTMENT);
						Experts.subDepartmentList.setAdapter(adapter);

						Experts.subDepartmentList
								.setOnItemClickListener(new SubDepartmentClickListener(
										this));
					} else {
						Experts.subDepartmentList.setVisibility(View.GONE);
						expertsActivity.departmentsHint
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			// Same rendering as request 3, except that verifyStep becomes 104 and the buttons get
			// no layout weight.
			case 170: // 排班信息
				expertsActivity.loader.stopLoading();
				response = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					String expName;

					TextView tvExpPaiban = (TextView) expertsActivity
							.findViewById(R.id.tvExpPaiban);
					tvExpPaiban.setText("");
					TextView tvExpCost = (TextView) expertsActivity
							.findViewById(R.id.tvExpCost);
					tvExpCost.setText("");
					tvExpTargetName = (TextView) expertsActivity
							.findViewById(R.id.tvExpTargetName);
					ltExpConcents = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltExpConcents);
					RelativeLayout ltExpPaiban = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltExpPaiban);
					ltExpPaiban.setVisibility(View.VISIBLE);
					ltExpConcents.setVisibility(View.GONE);
					ExpertsState.verifyStep = 104;

					while (expertsActivity.radioButtons.size() > 0) {
						expertsActivity.radioButtons
								.removeAll(expertsActivity.radioButtons);
						expertsActivity.radioGroup.removeAllViews();
					}

					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					Experts.introText = "您好！你当前在" + hospital + "预约的是"
							+ department + ",专家" + targetName;

					pbs = response.getJSONArray("paibans");
					tvExpIDCard = (TextView) expertsActivity
							.findViewById(R.id.tvExpIDCard);
					tvExpName1 = (TextView) expertsActivity
							.findViewById(R.id.tvExpName1);
					tvExpHospital = (TextView) expertsActivity
							.findViewById(R.id.tvExpHospital);
					tvExpDepartment = (TextView) expertsActivity
							.findViewById(R.id.tvExpDepartment);
					tvExpIDCard.setText(AppState.realNameCache);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					expertsActivity.clearScheduleViews();

					if (pbs.length() != 0) {
						for (int i = 0; i < pbs.length(); i++) {
							JSONObject pb = pbs.getJSONObject(i);
							expertsActivity.radioButton = new RadioButton(
									expertsActivity);

							if (pb.getString("number").length() == 1) {
								expertsActivity.radioButton.setText("0"
										+ pb.getString("number") + "号");
							} else {
								expertsActivity.radioButton.setText(pb
										.getString("number") + "号");
							}

							expertsActivity.radioButton.setTag(pb);

							if (i % 2 == 0) {
								expertsActivity.rowLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.rowLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.rowLayout.setLayoutParams(row1);
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.rowLayout);
							}

							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT);
							expertsActivity.radioButton.setLayoutParams(lp);

							expertsActivity.rowLayout
									.addView(expertsActivity.radioButton);
							expertsActivity.radioButtons
									.add(expertsActivity.radioButton);

							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.radioClickListener);
						}
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			case 150:
				// verifyStep and the panel toggle change before the status is known, so error
				// replies change them too.
				ExpertsState.verifyStep = 102;
				if (!expertsActivity.appointMode) {
					expertsActivity.appointPanel.setVisibility(View.VISIBLE);
					expertsActivity.detailTitle.setVisibility(View.GONE);
				}

				// 显示专家表
				switch (msg.arg2) {
				case 200:
					experts = null;
					if (msg.obj != null) {
						experts = (JSONArray) msg.obj;
						expertsActivity.expertArray = experts;
						ExpertListAdapter expertListAdapter;
						// Any flavor other than "hospitala" uses the hospitalb path. The path
						// embeds Experts.departmentId, so that id must be set before this reply is
						// handled.
						if (Experts.hospitalFlavor.equals("hospitala")) {
							expertListAdapter= new ExpertListAdapter(
									expertsActivity.context,
									expertsActivity.expertArray,
									Experts.expertList,
									"https://api.hospital.example:8089/proxy/hospitals/hospitala/departments/"
											+ Experts.departmentId + "/experts/");
						} else {
							expertListAdapter= new ExpertListAdapter(
									expertsActivity.context,
									expertsActivity.expertArray,
									Experts.expertList,
									"https://api.hospital.example:8089/proxy/hospitals/hospitalb/departments/"
											+ Experts.departmentId + "/experts/");
						}
						expertsActivity.expertEmptyView.setVisibility(View.GONE);
						expertsActivity.loader.stopLoading();
						Experts.expertList.setAdapter(expertListAdapter);
						Experts.expertList
								.setOnItemClickListener(new ExpertListClickListener(
										this));
					}
					// The adapter above is installed even for an empty array. This check only
					// chooses between the list and the empty view.
					if (!experts.toString().equals("[]")) {
						expertsActivity.expertEmptyView.setVisibility(View.GONE);
						Experts.expertList.setVisibility(View.VISIBLE);
					} else {
						Experts.expertList.setVisibility(View.GONE);
						expertsActivity.expertEmptyView
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			// Same as request 170, except that it hides ltAppointConcents instead of ltExpConcents
			// and sets verifyStep 260.
			case 210:// 专家排班信息
				expertsActivity.loader.stopLoading();
				response = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					String expName;

					TextView tvExpPaiban = (TextView) expertsActivity
							.findViewById(R.id.tvExpPaiban);
					tvExpPaiban.setText("");
					TextView tvExpCost = (TextView) expertsActivity
							.findViewById(R.id.tvExpCost);
					tvExpCost.setText("");
					tvExpTargetName = (TextView) expertsActivity
							.findViewById(R.id.tvExpTargetName);
					ltAppointConcents = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltAppointConcents);
					RelativeLayout ltExpPaiban = (RelativeLayout) expertsActivity
							.findViewById(R.id.ltExpPaiban);
					ltExpPaiban.setVisibility(View.VISIBLE);
					ltAppointConcents.setVisibility(View.GONE);
					ExpertsState.verifyStep = 260;

					while (expertsActivity.radioButtons.size() > 0) {
						expertsActivity.radioButtons
								.removeAll(expertsActivity.radioButtons);
						expertsActivity.radioGroup.removeAllViews();
					}

					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					Experts.introText = "您好！你当前在" + hospital + "预约的是" + department + ",专家"
							+ targetName;

					pbs = response.getJSONArray("paibans");
					tvExpIDCard = (TextView) expertsActivity
							.findViewById(R.id.tvExpIDCard);
					tvExpName1 = (TextView) expertsActivity
							.findViewById(R.id.tvExpName1);
					tvExpHospital = (TextView) expertsActivity
							.findViewById(R.id.tvExpHospital);
					tvExpDepartment = (TextView) expertsActivity
							.findViewById(R.id.tvExpDepartment);
					tvExpIDCard.setText(AppState.realNameCache);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					expertsActivity.clearScheduleViews();

					if (pbs.length() != 0) {
						for (int i = 0; i < pbs.length(); i++) {
							JSONObject pb = pbs.getJSONObject(i);
							expertsActivity.radioButton = new RadioButton(
									expertsActivity);

							if (pb.getString("number").length() == 1) {
								expertsActivity.radioButton.setText("0"
										+ pb.getString("number") + "号");
							} else {
								expertsActivity.radioButton.setText(pb
										.getString("number") + "号");
							}

							expertsActivity.radioButton.setTag(pb);

							if (i % 2 == 0) {
								expertsActivity.rowLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.rowLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.rowLayout.setLayoutParams(row1);
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.rowLayout);
							}

							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT);
							expertsActivity.radioButton.setLayoutParams(lp);
							expertsActivity.rowLayout
									.addView(expertsActivity.radioButton);
							expertsActivity.radioButtons
									.add(expertsActivity.radioButton);

							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.radioClickListener);
						}
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			// Here arg2 is the period, not a status. Mode 1 maps to periodFlag "0" and mode 2 to
			// "1". Any other mode leaves experts null and periodFlag unchanged.
			case 190:
				ExpertsState.verifyStep = 230;

				RelativeLayout appointPanelHint = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltAppointOne);
				RelativeLayout expDetail = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				appointPanelHint.setVisibility(View.GONE);
				expDetail.setVisibility(View.VISIBLE);

				expertsActivity.appointPanel.setVisibility(View.GONE);
				expertsActivity.detailTitle.setVisibility(View.VISIBLE);

				// arg2: 1 上午, 2 下午
				int mode = msg.arg2;
				experts = null;
				// The loader is stopped only when a body is present.
				if (msg.obj != null) {
					JSONObject appointJObject = (JSONObject) msg.obj;

					expertsActivity.appointDate = appointJObject.optString("date");

					if (mode == 1) {
						Experts.periodFlag = "0";
						experts = appointJObject.optJSONArray("amExpertInfo");
					} else if (mode == 2) {
						Experts.periodFlag = "1";
						experts = appointJObject.optJSONArray("pmExpertInfo");
					}

					expertsActivity.currentExperts = experts;
					ExpertSummaryAdapter expertListAdapter;
					if (Experts.hospitalFlavor.equals("hospitala")) {
						expertListAdapter = new ExpertSummaryAdapter(
								expertsActivity.context, experts,
								Experts.expertList,
								"https://api.hospital.example:8089/proxy/hospitals/hospitala/departments/"
										+ Experts.departmentId
										+ "/experts/");
					} else {
						expertListAdapter = new ExpertSummaryAdapter(
								expertsActivity.context, experts,
								Experts.expertList,
								"https://api.hospital.example:8089/proxy/hospitals/hospitalb/departments/"
										+ Experts.departmentId
										+ "/experts/");
					}
					expertsActivity.expertEmptyView.setVisibility(View.GONE);
					expertsActivity.loader.stopLoading();
					Experts.expertList.setAdapter(expertListAdapter);
					Experts.expertList
							.setOnItemClickListener(new ExpertIntroClickListener(
									this));
				} else {
					expertsActivity.expertEmptyView.setVisibility(View.VISIBLE);
				}

				break;
			case 180:
				expertsActivity.loader.stopLoading();

				Log.i("info", "msg.arg2=" + msg.arg2 + "----msg.obj="+msg.obj);
				
				ExpertsState.verifyStep = 220;
				RelativeLayout appointMainPanel = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain1);
				RelativeLayout appointDetailPanel = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				appointMainPanel.setVisibility(View.GONE);
				appointDetailPanel.setVisibility(View.GONE);
				expertsActivity.departmentsHint.setVisibility(View.GONE);

				Experts.subDepartmentList.setVisibility(View.VISIBLE);
				if (!expertsActivity.appointMode) {
					expertsActivity.appointPanel.setVisibility(View.VISIBLE);
					expertsActivity.detailTitle.setVisibility(View.GONE);
				}

				((RelativeLayout) expertsActivity
						.findViewById(R.id.ltAppointOne))
						.setVisibility(View.VISIBLE);
				// The old list is cleared before the status is checked, so a failed reload also
				// leaves it empty. A null adapter does not block the header added below.
				Experts.appointList.setAdapter(null);
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						JSONArray appointObject = (JSONArray) msg.obj;
						expertsActivity.appointEmptyView.setVisibility(View.GONE);
						expertsActivity.findViewById(R.id.scrollviewAppoint)
								.setVisibility(View.VISIBLE);
						DoctorDateAdapter doctorDateAdapter = new DoctorDateAdapter(
								expertsActivity, appointObject,
								expertsActivity.handler);
						// 添加listview 的 头部
						if (expertsActivity.headerAdded) {
							Experts.appointList.addHeaderView(expertsActivity.createHeaderView());
							expertsActivity.headerAdded = false;
						}
						Experts.appointList.setAdapter(doctorDateAdapter);
						// Runs after setAdapter so the height is measured from the new rows.
						ListViewUtils.fitHeightToContent(Experts.appointList);
					} else {
						expertsActivity.findViewById(R.id.scrollviewAppoint)
								.setVisibility(View.GONE);
						expertsActivity.appointEmptyView
								.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
				break;
			case 160:
				switch (msg.arg2) {
				case 200:
					response = null;
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
					}

					// A non-null body is all that is checked. Its content is not read here.
					if (response != null) {
						expertsActivity.expertEmptyView.setVisibility(View.GONE);

						Experts.expertList
								.setOnItemClickListener(new ExpertSelectClickListener(
										this));
					} else {
						Experts.expertList.setVisibility(View.GONE);
						expertsActivity.expertEmptyView
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					// Every status other than 200 and 616 looks up the static expertList again and
					// gives it a different click listener.
					Experts.expertList = (ListView) expertsActivity
							.findViewById(R.id.lvExpDetailList);
					Experts.expertList
							.setOnItemClickListener(new ExpertLoadClickListener(
									this));
					break;
				}
				break;
			case 1900:
				expertsActivity.loader.stopLoading();

				response = null;
				String versionCode = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}

				switch (msg.arg2) {
				case 200:
					// "code" is required in a 200 reply.
					versionCode = response.getString("code");
					expertsActivity.loader.handleCode(versionCode, expertsActivity);
					break;
				// With no body, the toast shows whatever text it last held before the update card
				// opens.
				case 621:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					}
					expertsActivity.tipToast.show();
					AppState.openUpdateCard(expertsActivity);
					break;
				// Only shows the message. With no body, the toast repeats its previous text.
				case 646:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					}
					expertsActivity.tipToast.show();
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			// A request type of 616 restarts the card whatever arg2 holds.
			case 616:
				AppState.restartMyCard(expertsActivity);
				break;
			case 801:// 获取科目
				expertsActivity.loader.stopLoading();
				JSONArray departments = null;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						departments = (JSONArray) msg.obj;
					}

					if (!departments.toString().equals("[]")) {
						expertsActivity.deptEmptyView.setVisibility(View.GONE);
						expertsActivity.deptArray = departments;
						Experts.departmentList.setVisibility(View.VISIBLE);

						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < departments.length(); i++) {
							JSONObject department1 = departments
									.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("department", department1.getString("name"));
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items,
								new String[] { "department" },
								new int[] { R.id.title });
						expertsActivity.deptContainer.setVisibility(View.VISIBLE);
						Experts.departmentList.setAdapter(adapter);
						Experts.departmentList
								.setOnItemClickListener(new DepartmentItemClickListener(
										this));
					} else {
						Experts.departmentList.setVisibility(View.GONE);
						expertsActivity.deptEmptyView.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			case 802:// 获取科室医生
				expertsActivity.loader.stopLoading();
				JSONArray deptDoctors = null;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						deptDoctors = (JSONArray) msg.obj;
					}

					// Both department replies fill the same "department" key and deptArray, so
					// deptArray holds whichever list loaded last. Clicks differ:
					// DepartmentClickListener here, DepartmentItemClickListener for request 801.
					if (!deptDoctors.toString().equals("[]")) {
						Log.i("departmentDoctor", "------------->>>>科室医生的数据：" + deptDoctors);
						expertsActivity.deptEmptyView.setVisibility(View.GONE);
						expertsActivity.deptArray = deptDoctors;
						Experts.departmentList.setVisibility(View.VISIBLE);
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < deptDoctors.length(); i++) {
							JSONObject department1 = deptDoctors
									.optJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							// optString leaves a row blank when "name" is missing, where request
							// 801 would throw.
							item.put("department",
									department1.optString("name"));
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items,
								new String[] { "department" },
								new int[] { R.id.title });

						Experts.departmentList.setAdapter(adapter);
						Experts.departmentList
								.setOnItemClickListener(new DepartmentClickListener(
										this));
					} else {
						Experts.departmentList.setVisibility(View.GONE);
						expertsActivity.deptEmptyView.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.tipToast.setText(response
								.getString("message"));
					} else {
						expertsActivity.tipToast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.tipToast.show();
					break;
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Shown for any JSON read failure in any request type.
			expertsActivity.tipToast.setText("发生了未知错误！");
			expertsActivity.tipToast.show();
		}
	}
}
