/*
 * Turns replies from network requests into screen changes for the Experts activity. Each Message
 * names its request in arg1 and carries parsed JSON in obj; arg2 holds a status, except for
 * request 190, where it picks morning or afternoon. handleMessage switches on arg1 and then on
 * arg2. It stores the reply in a field of the activity or in static fields of Experts, builds an
 * adapter for one of the shared ListViews, swaps which panels are visible and records the new
 * screen in the static ExpertsNavigator.viewState. Click listeners it installs receive this
 * handler, so later taps reach the same activity; in most request types a status of 616 hands
 * control to AppState.restartMyCard.
 */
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
 * A Handler tied to one Experts activity. Its only state is that reference, so everything a reply
 * changes lives on the activity or in static fields of Experts and ExpertsNavigator, and later
 * replies see what earlier ones left there.
 */
class ExpertsMessageHandler extends Handler {
	/**
	 * The activity whose views, toast, loading dialog and JSON arrays every branch reads and
	 * writes; the click listeners created below reach it through this handler.
	 */
	final Experts expertsActivity;

	/**
	 * The reference is set once and never replaced, so one handler instance serves exactly one
	 * activity instance.
	 */
	ExpertsMessageHandler(Experts expertsActivity) {
		this.expertsActivity = expertsActivity;
	}

	// arg1 为请求类型, arg2 为返回状态码
	@Override
	public void handleMessage(Message msg) {
		// These locals are declared once and reused by several branches, and each branch assigns
		// the ones it needs before reading them. The whole dispatch sits in a try that catches
		// only JSONException, so a missing key read with getString, getJSONObject or getJSONArray
		// in any branch stops that branch part way and shows the generic error toast instead.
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

		try {
			switch (msg.arg1) {
			// Request 1 is a search. On 200 a non-empty JSONArray replaces the main list with the
			// search list. A reply whose text is exactly "[]" only dismisses the loader and sets
			// viewState, so whatever list was already showing stays on screen.
			case 1:
				switch (msg.arg2) {
				case 200:
					expertsActivity.appointmentDialogs.dismissLoadingView();
					ExpertsNavigator.viewState = 1;
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						// The raw array is kept on the activity in searchArray, next to the maps
						// built below that feed the adapter.
						expertsActivity.searchArray = (JSONArray) msg.obj;
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < expertsActivity.searchArray.length(); i++) {
							JSONObject result = expertsActivity.searchArray
									.getJSONObject(i);
							// Each map also carries id. Only expertName and departmentName are
							// bound to the row's two text views, in that order.
							Map<String, String> item = new HashMap<String, String>();
							item.put("departmentName",
									result.getString("departmentName"));
							item.put("expertName", result.getString("expertName"));
							item.put("id", result.getString("id"));
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.search_listview_items,
								new String[] { "expertName", "departmentName" },
								new int[] { R.id.searchLietViewTextView1,
										R.id.searchLietViewTextView2 });
						// mainListView is static on Experts while searchListView is an instance
						// field. Both are flipped here so that only the search results show.
						Experts.mainListView.setVisibility(View.GONE);
						expertsActivity.searchListView.setVisibility(View.VISIBLE);
						expertsActivity.searchListView.setAdapter(adapter);
						expertsActivity.searchListView
								.setOnItemClickListener(new ExpertItemClickListener(
										this));
					}
					break;
				// For any non-200 status the toast gets the server's "message" when obj is
				// present, or a fixed network-failure text when obj is null. After that the main
				// panel is shown again and the search list hidden. A reply without "message"
				// throws a JSONException that is caught right here, so the toast is still shown,
				// carrying whatever text it held before.
				default:
					if (msg.obj != null) {
						try {
							response = (JSONObject) msg.obj;
							expertsActivity.toast.setText(response
									.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.appointmentDialogs.dismissLoadingView();
					expertsActivity.toast.show();
					expertsActivity.findViewById(R.id.ltExpMain).setVisibility(
							View.VISIBLE);
					expertsActivity.searchListView.setVisibility(View.GONE);
					break;
				}
				break;
			// Request 2 fetches one doctor. On 200 the JSONObject is stored in doctorObject before
			// showDoctorDetail runs, and the search list is hidden first.
			case 2:
				switch (msg.arg2) {
				case 200:
					expertsActivity.doctorObject = (JSONObject) msg.obj;
					expertsActivity.appointmentDialogs.dismissLoadingView();
					expertsActivity.searchListView.setVisibility(View.GONE);
					expertsActivity.showDoctorDetail();
					break;
				// Failures are reported the same way as for request 1, but the panels are left
				// unchanged.
				default:
					if (msg.obj != null) {
						try {
							response = (JSONObject) msg.obj;
							expertsActivity.toast.setText(response
									.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.appointmentDialogs.dismissLoadingView();
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 3 renders a doctor's schedule as radio buttons, one per slot. Requests 170
			// and 210 repeat these steps and differ only in the panel they hide, the viewState
			// they record and the layout params of the buttons. The loader is dismissed before the
			// status is checked, so it closes on every outcome.
			case 3: // 排班信息
				expertsActivity.appointmentDialogs.dismissLoadingView();
				response = null;
				if (msg.obj != null) {
					// obj is cast once, here, so the success branch and the failure branch share
					// the same response.
					response = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					String expName;

					// The schedule and cost labels are blanked before the new slots appear, so no
					// text from an earlier selection remains.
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
					ExpertsNavigator.viewState = 3;

					// Calling removeAll with the list itself empties items in one pass, so this
					// loop body runs at most once; it also removes every row from radioGroup. In
					// this handler items only gains buttons after radioGroup has been looked up in
					// the loop below, so the group is set whenever the list is non-empty.
					while (expertsActivity.items.size() > 0) {
						expertsActivity.items
								.removeAll(expertsActivity.items);
						expertsActivity.radioGroup.removeAllViews();
					}

					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					// headerText is a static field of Experts. Each schedule reply (requests 3,
					// 170 and 210) overwrites it with the hospital, department and target name
					// from that reply.
					Experts.headerText = "您好！你当前在" + hospital + "预约的是"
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
					// The ID card number comes from AppState, not from the reply; the other four
					// labels are filled from the reply's fields.
					tvExpIDCard.setText(AppState.idCardNum);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					// clearContentLayout is called after the labels are filled and before the
					// loop, which then assigns a fresh contentLayout for each row it opens.
					expertsActivity.clearContentLayout();

					if (pbs.length() != 0) {
						for (int i = 0; i < pbs.length(); i++) {
							JSONObject pb = pbs.getJSONObject(i);
							expertsActivity.radioButton = new RadioButton(
									expertsActivity);

							// Single-character slot numbers get a leading zero so that labels line
							// up. For example "5" becomes "05号" and "12" stays "12号"; a longer
							// number is used as it is.
							if (pb.getString("number").length() == 1) {
								expertsActivity.radioButton.setText("0"
										+ pb.getString("number") + "号");
							} else {
								expertsActivity.radioButton.setText(pb
										.getString("number") + "号");
							}

							// The whole slot object rides on the button as its tag, so the shared
							// clickListener can read the chosen slot's fields back from the
							// clicked view.
							expertsActivity.radioButton.setTag(pb);

							// 每两个号一行
							if (i % 2 == 0) {
								// Even indexes open a new row. With five slots, indexes 0 and 1
								// share the first row, 2 and 3 the second, and 4 sits alone in the
								// third. contentLayout always points at the newest row, so each
								// odd index joins the row opened just before it.
								expertsActivity.contentLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.contentLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.contentLayout.setLayoutParams(row1);
								// radioGroup is looked up again each time a row opens, so the
								// field always holds the rgPaiban group that receives the rows.
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.contentLayout);
							}

							// The weight of 1.0f lets the buttons in a row share its width evenly.
							// Requests 170 and 210 build these params without a weight.
							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
							expertsActivity.radioButton.setLayoutParams(lp);

							expertsActivity.contentLayout
									.addView(expertsActivity.radioButton);
							// Every button is also kept in items, and the clearing loop above
							// checks that list to tell whether old slots exist.
							expertsActivity.items
									.add(expertsActivity.radioButton);

							// All slot buttons share the activity's single clickListener. They sit
							// inside row layouts rather than directly in the RadioGroup.
							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.clickListener);
						}
					}
					break;
				// A status of 616 leaves the screen as it is and passes control to
				// AppState.restartMyCard.
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				// Unlike requests 1 and 2, a reply here without "message" is not caught locally.
				// It goes to the outer JSONException handler, which shows the generic error toast
				// instead.
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 4 lists doctors. optString turns a missing doctorName or departmentName into
			// an empty label instead of throwing.
			case 4:
				switch (msg.arg2) {
				case 200:
					ExpertsNavigator.viewState = 4;
					JSONArray doctors = null;
					// The array is stored in doctorsArray only when obj is present. The "[]" check
					// below then decides between filling the list and only dismissing the loader.
					if (msg.obj != null) {
						doctors = (JSONArray) msg.obj;
						expertsActivity.doctorsArray = doctors;
					}
					if (!doctors.toString().equals("[]")) {
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < doctors.length(); i++) {
							JSONObject doctor = doctors.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							String doctorName = doctor.optString("doctorName");
							String departmentName = doctor
									.optString("departmentName");
							item.put("doctorName", doctorName);
							item.put("departmentName", departmentName);
							itemList.add(item);
						}
						Experts.mainListView.setVisibility(View.GONE);
						expertsActivity.searchListView.setVisibility(View.VISIBLE);
						// This uses the general listview_items row: doctorName goes to title and
						// departmentName to textnumber, unlike the two-line search row in request
						// 1.
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items,
								new String[] { "doctorName", "departmentName" },
								new int[] { R.id.title, R.id.textnumber });
						expertsActivity.appointmentDialogs.dismissLoadingView();
						expertsActivity.searchListView.setAdapter(adapter);
						// Request 805 also attaches a RecordItemClickListener, and both replies
						// store their array in doctorsArray before doing so.
						expertsActivity.searchListView
								.setOnItemClickListener(new RecordItemClickListener(
										this));
					} else {
						expertsActivity.appointmentDialogs.dismissLoadingView();
					}
					break;
				// Only 650 gets a message. Other non-200 statuses for this request only stop the loader.
				case 650:
					expertsActivity.appointmentDialogs.dismissLoadingView();
					expertsActivity.toast.setText("搜索失败,请稍后再试");
					expertsActivity.toast.show();
					break;
				default:
					expertsActivity.appointmentDialogs.dismissLoadingView();
					break;
				}
				break;
			// Request 804 lists sections. The second main panel replaces the first before the
			// status is checked, so even a failed reply leaves ltExpMain2 showing.
			case 804:
				expertsActivity.appointmentDialogs.dismissLoadingView();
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
						// categoryArray is also written by request 120, so whichever of the two
						// replies arrives last decides its contents.
						expertsActivity.categoryArray = sections;
					}
					if (!sections.toString().equals("[]")) {
						expertsActivity.tvMainList2
								.setVisibility(View.GONE);
						Experts.mainListView2
								.setVisibility(View.VISIBLE);

						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < sections.length(); i++) {
							// Entries are plain strings, not objects, so each row shows the string
							// itself under the "name" key.
							String section = sections.getString(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("name", section);
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items, new String[] { "name" },
								new int[] { R.id.title });

						Experts.mainListView2.setAdapter(adapter);

						JSONObject deptParams = new JSONObject();
						// The hospital name is fixed here and does not follow
						// Experts.hospitalId.
						deptParams.put("hospitalName", "hospitala");
						// Once the sections are shown, a department request goes out at once with
						// request type 6, and its reply is delivered to expertsActivity.handler.
						// An exception from starting it is only printed, and the section list
						// still gets its click listener below.
						try {
							HttpClient
									.getJson(
											"https://api.hospital.example:8089/proxy/doctors/departments",
											deptParams, 6,
											expertsActivity.handler);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Experts.mainListView2
								.setOnItemClickListener(new SectionItemClickListener(this));
					} else {
						Experts.mainListView2.setVisibility(View.GONE);
						expertsActivity.tvMainList2
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 805 lists doctors using intro rows. The detail panel replaces the main panel
			// before the status check. The whole 200 branch has its own catch of Exception, so any
			// failure inside it is only printed and never reaches the outer error toast.
			case 805:
				Log.i("info", "msg.arg2="+msg.arg2+"=="+"msg.obj="+msg.obj);
				expertsActivity.appointmentDialogs.dismissLoadingView();
				ltExpMain = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain);
				RelativeLayout ltExpDetail = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				ltExpDetail.setVisibility(View.VISIBLE);

				ltExpMain.setVisibility(View.GONE);
				JSONArray experts1 = null;
				switch (msg.arg2) {
				case 200:
					try {
						if (msg.obj != null 
								&& !msg.obj.toString().equals("[]")) {
							// A pageType of 1 retitles the screen in both the filled case and the
							// empty case; other page types keep the current title.
							if (Experts.pageType == 1) {
								expertsActivity.titleText.setText("医师列表");
							}
							experts1 = (JSONArray) msg.obj;

							expertsActivity.doctorsArray = experts1;
							
							expertsActivity.tvDetailList
									.setVisibility(View.GONE);
							Experts.detailListView.setVisibility(View.VISIBLE);

							// ExpertIntroAdapter receives the array, the detail list it fills and
							// a fixed base address.
							ExpertIntroAdapter expertIntroAdapter = new ExpertIntroAdapter(
									expertsActivity.context,
									expertsActivity.doctorsArray,
									Experts.detailListView,
									"https://api.hospital.example:8089/proxy/additional/");

							Experts.detailListView.setAdapter(expertIntroAdapter);

							Experts.detailListView
									.setOnItemClickListener(new RecordItemClickListener(this));
						} else {
							if (Experts.pageType == 1) {
								expertsActivity.titleText.setText("医师列表");
							}
							Experts.detailListView.setVisibility(View.GONE);
							expertsActivity.tvDetailList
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
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 120 loads sub-departments into mainListView1, storing the array in
			// categoryArray.
			case 120:// 获取子科目
				expertsActivity.appointmentDialogs.dismissLoadingView();
				JSONArray subDepartments = null;
				final boolean GET_SUBDEPARTMENT = true;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						subDepartments = (JSONArray) msg.obj;
						expertsActivity.categoryArray = subDepartments;
						Log.i("info", msg.obj.toString());
					}
					if (!subDepartments.toString().equals("[]")) {
						expertsActivity.tvMainList1.setVisibility(View.GONE);
						Experts.mainListView1.setVisibility(View.VISIBLE);

						// 科室列表
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < subDepartments.length(); i++) {
							JSONObject subDepartment = subDepartments
									.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("name", subDepartment.getString("name"));
							itemList.add(item);
						}
						// DepartmentAdapter reads categoryArray directly and receives
						// GET_SUBDEPARTMENT as true.
						DepartmentAdapter adapter = new DepartmentAdapter(
								expertsActivity, expertsActivity.categoryArray,
								GET_SUBDEPARTMENT);
						Experts.mainListView1.setAdapter(adapter);

						Experts.mainListView1
								.setOnItemClickListener(new DoctorListItemClickListener(
										this));
					} else {
						Experts.mainListView1.setVisibility(View.GONE);
						expertsActivity.tvMainList1
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 170 repeats request 3's schedule rendering, but records viewState 104 and
			// gives the buttons no weight. The target-name label is looked up earlier and filled
			// at the same point.
			case 170: // 排班信息
				expertsActivity.appointmentDialogs.dismissLoadingView();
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
					ExpertsNavigator.viewState = 104;

					while (expertsActivity.items.size() > 0) {
						expertsActivity.items
								.removeAll(expertsActivity.items);
						expertsActivity.radioGroup.removeAllViews();
					}

					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					Experts.headerText = "您好！你当前在" + hospital + "预约的是"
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
					tvExpIDCard.setText(AppState.idCardNum);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					expertsActivity.clearContentLayout();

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

							// Same two-per-row grouping as request 3: even indexes open a row and
							// odd indexes join it.
							if (i % 2 == 0) {
								expertsActivity.contentLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.contentLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.contentLayout.setLayoutParams(row1);
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.contentLayout);
							}

							// Without a weight each button keeps only its own content width within
							// the row.
							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT);
							expertsActivity.radioButton.setLayoutParams(lp);

							expertsActivity.contentLayout
									.addView(expertsActivity.radioButton);
							expertsActivity.items
									.add(expertsActivity.radioButton);

							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.clickListener);
						}
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 150 shows the expert table. Unless the activity is in department-doctor
			// mode, the top bar replaces the title before the status is examined.
			case 150:
				ExpertsNavigator.viewState = 102;
				if (!expertsActivity.isDepartmentDoctor) {
					expertsActivity.topLayout.setVisibility(View.VISIBLE);
					expertsActivity.titleText.setVisibility(View.GONE);
				}

				// 显示专家表
				switch (msg.arg2) {
				case 200:
					experts = null;
					if (msg.obj != null) {
						experts = (JSONArray) msg.obj;
						expertsActivity.doctorsArray = experts;
						ExpertListAdapter expertListAdapter;
						// Any campus other than "shaoyifu" uses the hospitalb path. The path
						// embeds Experts.departmentId, so that id must be set before this reply is
						// handled.
						if (Experts.hospitalId.equals("shaoyifu")) {
							expertListAdapter= new ExpertListAdapter(
									expertsActivity.context,
									expertsActivity.doctorsArray,
									Experts.detailListView,
									"https://api.hospital.example:8089/proxy/hospitals/hospitala/departments/"
											+ Experts.departmentId + "/experts/");
						} else {
							expertListAdapter= new ExpertListAdapter(
									expertsActivity.context,
									expertsActivity.doctorsArray,
									Experts.detailListView,
									"https://api.hospital.example:8089/proxy/hospitals/hospitalb/departments/"
											+ Experts.departmentId + "/experts/");
						}
						// The empty-list text is hidden and the loader dismissed only when obj is
						// present. The "[]" check below then picks between the list and the empty
						// text.
						expertsActivity.tvDetailList.setVisibility(View.GONE);
						expertsActivity.appointmentDialogs.dismissLoadingView();
						Experts.detailListView.setAdapter(expertListAdapter);
						Experts.detailListView
								.setOnItemClickListener(new ExpertListClickListener(
										this));
					}
					// An empty array has still been given an adapter and listener above; only the
					// visibility differs.
					if (!experts.toString().equals("[]")) {
						expertsActivity.tvDetailList.setVisibility(View.GONE);
						Experts.detailListView.setVisibility(View.VISIBLE);
					} else {
						Experts.detailListView.setVisibility(View.GONE);
						expertsActivity.tvDetailList
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				// On failure the loader is dismissed after the toast text is chosen, and the list
				// keeps its previous adapter.
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.appointmentDialogs.dismissLoadingView();
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 210 renders the schedule like request 3, but it hides ltAppointConcents
			// instead of ltExpConcents, records viewState 260 and uses unweighted buttons.
			case 210:// 专家排班信息
				expertsActivity.appointmentDialogs.dismissLoadingView();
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
					ExpertsNavigator.viewState = 260;

					while (expertsActivity.items.size() > 0) {
						expertsActivity.items
								.removeAll(expertsActivity.items);
						expertsActivity.radioGroup.removeAllViews();
					}

					targetName = response.getString("targetName");
					department = response.getString("department");
					hospital = response.getString("hospital");
					expName = response.getString("name");
					Experts.headerText = "您好！你当前在" + hospital + "预约的是" + department + ",专家"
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
					tvExpIDCard.setText(AppState.idCardNum);
					tvExpName1.setText(expName);
					tvExpHospital.setText(hospital);
					tvExpDepartment.setText(department);
					tvExpTargetName.setText(targetName);

					expertsActivity.clearContentLayout();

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
								expertsActivity.contentLayout = new LinearLayout(
										expertsActivity.context);
								expertsActivity.contentLayout
										.setVerticalGravity(LinearLayout.VERTICAL);
								RadioGroup.LayoutParams row1 = new RadioGroup.LayoutParams(
										RadioGroup.LayoutParams.WRAP_CONTENT,
										RadioGroup.LayoutParams.WRAP_CONTENT);
								expertsActivity.contentLayout.setLayoutParams(row1);
								expertsActivity.radioGroup = (RadioGroup) expertsActivity
										.findViewById(R.id.rgPaiban);
								expertsActivity.radioGroup
										.addView(expertsActivity.contentLayout);
							}

							RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.MATCH_PARENT);
							expertsActivity.radioButton.setLayoutParams(lp);
							expertsActivity.contentLayout
									.addView(expertsActivity.radioButton);
							expertsActivity.items
									.add(expertsActivity.radioButton);

							expertsActivity.radioButton
									.setOnClickListener(expertsActivity.clickListener);
						}
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Request 190 switches from the appointment hint panel to the detail panel, and from
			// the top bar to the title, whatever arg2 holds.
			case 190:
				ExpertsNavigator.viewState = 230;

				RelativeLayout appointPanelHint = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltAppointOne);
				RelativeLayout expDetail = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				appointPanelHint.setVisibility(View.GONE);
				expDetail.setVisibility(View.VISIBLE);

				expertsActivity.topLayout.setVisibility(View.GONE);
				expertsActivity.titleText.setVisibility(View.VISIBLE);

				// arg2: 1 上午, 2 下午
				int mode = msg.arg2;
				experts = null;
				if (msg.obj != null) {
					JSONObject appointJObject = (JSONObject) msg.obj;

					// selectedTime and scheduleScope are static on Experts, so the date and
					// half-day chosen here stay available after this reply. Mode 1 stores "0" and
					// reads amExpertInfo; mode 2 stores "1" and reads pmExpertInfo.
					Experts.selectedTime = appointJObject.optString("date");

					// Any other mode sets neither scheduleScope nor experts, which stays null.
					if (mode == 1) {
						Experts.scheduleScope = "0";
						experts = appointJObject.optJSONArray("amExpertInfo");
					} else if (mode == 2) {
						Experts.scheduleScope = "1";
						experts = appointJObject.optJSONArray("pmExpertInfo");
					}

					expertsActivity.expertsArray = experts;
					ExpertSummaryAdapter expertListAdapter;
					// The campus check and the departmentId in the path work the same way as in
					// request 150.
					if (Experts.hospitalId.equals("shaoyifu")) {
						expertListAdapter = new ExpertSummaryAdapter(
								expertsActivity.context, experts,
								Experts.detailListView,
								"https://api.hospital.example:8089/proxy/hospitals/hospitala/departments/"
										+ Experts.departmentId
										+ "/experts/");
					} else {
						expertListAdapter = new ExpertSummaryAdapter(
								expertsActivity.context, experts,
								Experts.detailListView,
								"https://api.hospital.example:8089/proxy/hospitals/hospitalb/departments/"
										+ Experts.departmentId
										+ "/experts/");
					}
					expertsActivity.tvDetailList.setVisibility(View.GONE);
					expertsActivity.appointmentDialogs.dismissLoadingView();
					Experts.detailListView.setAdapter(expertListAdapter);
					Experts.detailListView
							.setOnItemClickListener(new ExpertIntroClickListener(
									this));
				} else {
					expertsActivity.tvDetailList.setVisibility(View.VISIBLE);
				}

				break;
			// Request 180 shows a doctor's dates. Panels are rearranged and the old adapter
			// removed before the status check, so a non-200 reply leaves the appointment panel
			// showing with an empty date list.
			case 180:
				expertsActivity.appointmentDialogs.dismissLoadingView();

				Log.i("info", "msg.arg2=" + msg.arg2 + "----msg.obj="+msg.obj);
				
				ExpertsNavigator.viewState = 220;
				RelativeLayout appointMainPanel = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpMain1);
				RelativeLayout appointDetailPanel = (RelativeLayout) expertsActivity
						.findViewById(R.id.ltExpDetail);
				appointMainPanel.setVisibility(View.GONE);
				appointDetailPanel.setVisibility(View.GONE);
				expertsActivity.tvMainList1.setVisibility(View.GONE);

				Experts.mainListView1.setVisibility(View.VISIBLE);
				if (!expertsActivity.isDepartmentDoctor) {
					expertsActivity.topLayout.setVisibility(View.VISIBLE);
					expertsActivity.titleText.setVisibility(View.GONE);
				}

				((RelativeLayout) expertsActivity
						.findViewById(R.id.ltAppointOne))
						.setVisibility(View.VISIBLE);
				Experts.dateListView.setAdapter(null);
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null && !msg.obj.toString().equals("[]")) {
						JSONArray appointObject = (JSONArray) msg.obj;
						expertsActivity.tvAppointOne.setVisibility(View.GONE);
						expertsActivity.findViewById(R.id.scrollviewAppoint)
								.setVisibility(View.VISIBLE);
						DoctorDateAdapter doctorDateAdapter = new DoctorDateAdapter(
								expertsActivity, appointObject,
								expertsActivity.handler);
						// 添加listview 的 头部
						if (expertsActivity.initialized) {
							// initialized works as a one-time flag. The schedule header is added
							// on the first filled reply and the flag is then cleared, so later
							// replies reuse that header instead of stacking new ones.
							Experts.dateListView.addHeaderView(expertsActivity.createScheduleHeader());
							expertsActivity.initialized = false;
						}
						Experts.dateListView.setAdapter(doctorDateAdapter);
						// The list sits in the scrollviewAppoint panel, and its height is fitted
						// to its rows after the adapter is set.
						ListViewUtils.fitHeightToContent(Experts.dateListView);
					} else {
						expertsActivity.findViewById(R.id.scrollviewAppoint)
								.setVisibility(View.GONE);
						expertsActivity.tvAppointOne
								.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
				break;
			// Request 160 only changes the detail list's click behaviour. A 200 reply with a body
			// installs ExpertSelectClickListener. Any status other than 200 and 616 looks up
			// lvExpDetailList again, stores it in the static detailListView and installs
			// ExpertLoadClickListener.
			case 160:
				switch (msg.arg2) {
				case 200:
					response = null;
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
					}

					if (response != null) {
						expertsActivity.tvDetailList.setVisibility(View.GONE);

						Experts.detailListView
								.setOnItemClickListener(new ExpertSelectClickListener(
										this));
					} else {
						Experts.detailListView.setVisibility(View.GONE);
						expertsActivity.tvDetailList
								.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					Experts.detailListView = (ListView) expertsActivity
							.findViewById(R.id.lvExpDetailList);
					Experts.detailListView
							.setOnItemClickListener(new ExpertLoadClickListener(
									this));
					break;
				}
				break;
			// Request 1900 opens the appointment dialog with the reply's "code" on 200. The loader
			// closes before any branch.
			case 1900:
				expertsActivity.appointmentDialogs.dismissLoadingView();

				response = null;
				String versionCode = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}

				switch (msg.arg2) {
				case 200:
					versionCode = response.getString("code");
					expertsActivity.appointmentDialogs.showAppointmentDialog(versionCode, expertsActivity);
					break;
				// On 621 the message is shown and then AppState.openUpdateCard runs. If obj is
				// null, the toast shows whatever text it last held.
				case 621:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					}
					expertsActivity.toast.show();
					AppState.openUpdateCard(expertsActivity);
					break;
				// On 646 only the message is shown, with no further action.
				case 646:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					}
					expertsActivity.toast.show();
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// An arg1 of 616, with any arg2, calls restartMyCard just as a status of 616 does
			// elsewhere.
			case 616:
				AppState.restartMyCard(expertsActivity);
				break;
			case 801:// 获取科目
				// Request 801 fills mainListView with department names and keeps the array in
				// departmentArray. Request 802 writes the same field and the same list, so the
				// later of the two replies wins.
				expertsActivity.appointmentDialogs.dismissLoadingView();
				JSONArray departments = null;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						departments = (JSONArray) msg.obj;
					}

					if (!departments.toString().equals("[]")) {
						expertsActivity.tvMainList.setVisibility(View.GONE);
						expertsActivity.departmentArray = departments;
						Experts.mainListView.setVisibility(View.VISIBLE);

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
						// Only this request shows llayout1; request 802 leaves it as it is.
						expertsActivity.llayout1.setVisibility(View.VISIBLE);
						Experts.mainListView.setAdapter(adapter);
						// Request 802 installs DepartmentClickListener on this same list, so the
						// list's behaviour follows whichever reply came last.
						Experts.mainListView
								.setOnItemClickListener(new DepartmentItemClickListener(
										this));
					} else {
						Experts.mainListView.setVisibility(View.GONE);
						expertsActivity.tvMainList.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			case 802:// 获取科室医生
				// Request 802 lists a department's doctors. optJSONObject and optString turn a
				// missing name into an empty row instead of a JSONException.
				expertsActivity.appointmentDialogs.dismissLoadingView();
				JSONArray deptDoctors = null;
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						deptDoctors = (JSONArray) msg.obj;
					}

					if (!deptDoctors.toString().equals("[]")) {
						Log.i("departmentDoctor", "------------->>>>科室医生的数据：" + deptDoctors);
						expertsActivity.tvMainList.setVisibility(View.GONE);
						expertsActivity.departmentArray = deptDoctors;
						Experts.mainListView.setVisibility(View.VISIBLE);
						itemList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < deptDoctors.length(); i++) {
							JSONObject department1 = deptDoctors
									.optJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("department",
									department1.optString("name"));
							itemList.add(item);
						}
						SimpleAdapter adapter = new SimpleAdapter(
								expertsActivity, itemList,
								R.layout.listview_items,
								new String[] { "department" },
								new int[] { R.id.title });

						Experts.mainListView.setAdapter(adapter);
						Experts.mainListView
								.setOnItemClickListener(new DepartmentClickListener(
										this));
					} else {
						Experts.mainListView.setVisibility(View.GONE);
						expertsActivity.tvMainList.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(expertsActivity);
					break;
				default:
					if (msg.obj != null) {
						response = (JSONObject) msg.obj;
						expertsActivity.toast.setText(response
								.getString("message"));
					} else {
						expertsActivity.toast.setText("连接网络失败，请检查网络");
					}
					expertsActivity.toast.show();
					break;
				}
				break;
			// Unknown request types are ignored, and the loader is left open.
			default:
				break;
			}
		} catch (JSONException e) {
			// The stack trace is printed and the generic error toast shown. Views already changed
			// by the branch keep their new state.
			e.printStackTrace();
			expertsActivity.toast.setText("发生了未知错误！");
			expertsActivity.toast.show();
		}
	}
}
