/*
 * Routes network replies for the department screen: message.arg1 names the request a reply belongs
 * to, arg2 its status and obj the parsed JSON body. Most branches dismiss the loading view, then
 * on success fill views of the Department activity and install the click listener whose taps send
 * the next request. In this way categories, sub-departments, search results, department details
 * and numbered slots are shown in turn. The listeners share data with this class through the
 * activity's JSON arrays and Department's static fields, read back by list position. In most
 * branches status 616 restarts the card flow, and any JSONException ends in a generic error toast.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.DepartmentAdapter;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the Department activity; each listener built here receives this handler to reach the
 * same activity.
 */
class DepartmentListHandler extends Handler {

	final Department department;

	DepartmentListHandler(Department department) {
		this.department = department;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message message) {
		try {
			// arg1 picks the branch and arg2 is switched on inside it. An arg1 with no branch
			// falls to the outer default, which treats obj as an error body.
			switch (message.arg1) {
				// Top-level category list. On 200 it fills lvFirstClass. On 616 it re-runs the
				// card flow through restartMyCard. Any other status shows the server's message, or
				// a network-failure text when there is no body.
				case 800: {//加载科室列表
					// The loading view is dismissed before the status is examined, so it closes on
					// every status, including errors.
					department.progress.dismissLoadingView();
					JSONArray categories = null;
					switch (message.arg2) {
						case 200: {
							// 加载成功
							if (message.obj != null) {
								categories = (JSONArray) message.obj;
							}

							// Emptiness is tested on the serialized text, so only an array with no
							// elements matches "[]". A single empty object serializes as [{}] and
							// takes the list path.
							if (!categories.toString().equals("[]")) {
								department.tvTitle1.setVisibility(View.GONE);
								// mainCategories is replaced only for a non-empty reply. An empty
								// one leaves the previous array in place while the list is hidden.
								department.mainCategories = categories;
								Department.lvFirstClass.setVisibility(ListView.VISIBLE);
								// One map is built per category in array order, so row i of
								// lvFirstClass is element i of mainCategories, which is the index
								// CategoryClickListener reads.
								List<Map<String, Object>> mainListData = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < categories.length(); i++) {
									JSONObject item = categories.getJSONObject(i);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("department", item.getString("name"));
									mainListData.add(map);
								}
								SimpleAdapter adapter = new SimpleAdapter(department, mainListData, R.layout.listview_items,
										new String[] { "department" }, new int[] { R.id.title });
								Department.lvFirstClass.setAdapter(adapter);

								// A new listener is set on each load and replaces the previous
								// one, as a ListView keeps a single item click listener.
								Department.lvFirstClass.setOnItemClickListener(new CategoryClickListener(this));
							} else {
								Department.lvFirstClass.setVisibility(ListView.GONE);
								department.tvTitle1.setVisibility(View.VISIBLE);
							}
							break;
						}
						case 616:
							// Only restartMyCard runs for this status; the list keeps whatever it
							// showed before.
							AppState.restartMyCard(department);
							break;
						// Other statuses treat a non-null obj as a JSONObject with a "message"
						// key. A null obj means no body came back and is shown as a network
						// failure.
						default:
							if (message.obj != null) {
								JSONObject error = (JSONObject) message.obj;
								department.toast.setText(error.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// Sub-department list for the chosen category. Status handling is the same as arg1
				// 800, but this branch fills lvSecondClass and tvTitle2.
				case 120: {
					department.progress.dismissLoadingView();
					JSONArray deptList = null;
					switch (message.arg2) {
						case 200: {
							// 加载成功
							if (message.obj != null) {
								deptList = (JSONArray) message.obj;
								// detailCategories is also written by search results (arg1 1), so
								// the last of these replies decides which array row clicks index.
								department.detailCategories = deptList;
							}

							if (!deptList.toString().equals("[]")) {
								department.tvTitle2.setVisibility(View.GONE);
								Department.lvSecondClass.setVisibility(ListView.VISIBLE);
								ArrayList<Map<String, Object>> detailListData = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < deptList.length(); i++) {
									JSONObject item = deptList.getJSONObject(i);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("name", item.getString("name"));
									// Each element needs both "name" and "prompt". A missing key
									// throws JSONException, and the branch stops in the generic
									// error toast before any adapter is set.
									map.put("prompt", item.getString("prompt"));
									detailListData.add(map);
								}
								// The adapter gets detailCategories itself, so a row position
								// equals the array index that DepartmentClickListener reads.
								DepartmentAdapter adapter = new DepartmentAdapter(department, department.detailCategories,
										false);
								Department.lvSecondClass.setAdapter(adapter);
								Department.lvSecondClass.setOnItemClickListener(new DepartmentClickListener(this));
							} else {
								Department.lvSecondClass.setVisibility(ListView.GONE);
								department.tvTitle2.setVisibility(View.VISIBLE);
							}
							break;
						}
						case 616:
							AppState.restartMyCard(department);
							break;
						default:
							if (message.obj != null) {
								JSONObject error = (JSONObject) message.obj;
								department.toast.setText(error.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// Department detail reply. The loading dialog is hidden for every status, and
				// lastRequestCode is set only on 200. Status 650 shows a search-failure toast, and
				// other statuses return without touching the screen.
				case 2: {//加载科室内容
					department.progress.dismissLoadingView();
					switch (message.arg2) {
						case 200: {
							DepartmentRequests.lastRequestCode = 2;
							department.progress.dismissLoadingView();
							((RelativeLayout) department.findViewById(R.id.ltDeptConcents)).setVisibility(View.VISIBLE);
							((RelativeLayout) department.findViewById(R.id.ltDeptMain)).setVisibility(View.GONE);

							JSONObject deptContent = null;
							if (message.obj != null) {
								deptContent = (JSONObject) message.obj;
							}

							// 加载成功
							if (deptContent != null) {
								// id, description, name and schedules are all required. A missing
								// key throws into the generic error toast after the layouts above
								// have already switched to ltDeptConcents.
								String id = deptContent.getString("id");
								String deptIntr = deptContent.getString("description");
								String deptName = deptContent.getString("name");
								JSONArray deptList = deptContent.getJSONArray("schedules");
								ListView lvDeptList = (ListView) department.findViewById(R.id.lvDeptConcentList);
								TextView tvDeptIntr = (TextView) department.findViewById(R.id.tvDeptIntroduction);
								TextView tvDeptName = (TextView) department.findViewById(R.id.tvDeptName);
								tvDeptIntr.setText(deptIntr);
								tvDeptName.setText(deptName + ":");
								// selectedDepartmentId holds the department id. ScheduleClickListener
								// appends it to the paiban request path.
								Department.selectedDepartmentId = id;
								
								if (deptList != null) {
									lvDeptList.setAdapter(new ScheduleAdapter(department.context, deptList, lvDeptList));
									// deptList is kept on the activity in the same order given to
									// ScheduleAdapter, so ScheduleClickListener reads the clicked
									// row's date, scope and status by position.
									department.deptList = deptList;
								}
								
								lvDeptList.setOnItemClickListener(new ScheduleClickListener(this));
							}

							break;
						}
						case 650:
							department.toast.setText("搜索失败,请稍后再试");
							department.toast.show();
							break;
						default:
							break;
					}
				}
					break;
				// Same detail rendering as arg1 2, but reached from the search results. It hides
				// mListView, gives rows AppointmentItemClickListener, and hides
				// ltDeptDetail rather than ltDeptMain. It does not set lastRequestCode, and it
				// hides the loading dialog for every status.
				case 130: {
					department.progress.dismissLoadingView();
					JSONObject deptContent = null;
					switch (message.arg2) {
						case 200:
							if (message.obj != null) {
								deptContent = (JSONObject) message.obj;
							}
							
							// mListView is hidden whenever the status is 200, even with no body,
							// and ltDeptConcents is shown below in that case too.
							department.mListView.setVisibility(View.GONE);
                            // 加载成功
                            if (deptContent != null) {
                            	String id = deptContent.getString("id");
                            	String deptIntr = deptContent.getString("description");
                            	String deptName = deptContent.getString("name");
                            	JSONArray deptList = deptContent.getJSONArray("schedules");
                            	ListView lvDeptList = (ListView) department.findViewById(R.id.lvDeptConcentList);
                            	TextView tvDeptIntr = (TextView) department.findViewById(R.id.tvDeptIntroduction);
                            	TextView tvDeptName = (TextView) department.findViewById(R.id.tvDeptName);
                            	tvDeptIntr.setText(deptIntr);
                            	tvDeptName.setText(deptName + ":");
                            	Department.selectedDepartmentId = id;
                            	
                            	if (deptList != null) {
                            		// This is the same binding as arg1 2: the adapter and
                            		// department.deptList get one array, which keeps row positions
                            		// aligned.
                            		lvDeptList.setAdapter(new ScheduleAdapter(department.context, deptList, lvDeptList));
                            		department.deptList = deptList;
                            	}
                            	
                            	lvDeptList.setOnItemClickListener(new AppointmentItemClickListener(this));
                            }
                            
                            ((RelativeLayout) department.findViewById(R.id.ltDeptConcents)).setVisibility(View.VISIBLE);
							((RelativeLayout) department.findViewById(R.id.ltDeptDetail)).setVisibility(View.GONE);
							break;
						case 616:
							AppState.restartMyCard(department);
							break;
						default:
							if (message.obj != null) {
								JSONObject error = (JSONObject) message.obj;
								department.toast.setText(error.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// Schedule (paiban) reply for a chosen date and scope. Only 200 and 650 are
				// handled; other statuses only hide the loading dialog.
				case 3: {
					department.progress.dismissLoadingView();
					switch (message.arg2) {
						case 200: {
							DepartmentRequests.lastRequestCode = 3;
							department.progress.dismissLoadingView();
							JSONObject deptContent = null;
							if (message.obj != null) {
								deptContent = (JSONObject) message.obj;
							}

							((RelativeLayout) department.findViewById(R.id.ltDeptPaiban)).setVisibility(View.VISIBLE);
							((RelativeLayout) department.findViewById(R.id.ltDeptConcents)).setVisibility(View.GONE);

							//如果已经存在单选按钮则删掉
							while (true) {
								// Clears the slots from an earlier reply: radioButtons is emptied,
								// the RadioGroup and the last row layout lose their children, and
								// tvDeptPaiban is blanked. Emptying the list makes the next pass
								// break, so the body runs at most once. In this handler
								// radioButtons is filled by the build loops, which set
								// categoryGroup and contentLayout first.
								if (department.radioButtons.size() > 0) {
									department.radioButtons.removeAll(department.radioButtons);
									department.categoryGroup.removeAllViews();
									department.contentLayout.removeAllViews();
									((TextView) department.findViewById(R.id.tvDeptPaiban)).setText("");
								} else {
									break;
								}
							}

							// targetName, department, hospital, name and paibans are all required.
							// A missing one throws into the generic error toast, with ltDeptPaiban
							// already shown and the old slots cleared.
							String patientName = deptContent.getString("targetName");
							String departmentTitle = deptContent.getString("department");
							String nameOfHospital = deptContent.getString("hospital");
							String nameOfDoctor = deptContent.getString("name");

							// bookingGreeting joins the hospital and department names and ends
							// with a comma. arg1 170 builds the same text with a different
							// opening.
							Department.bookingGreeting = "您好！你当前在"
									+ nameOfHospital
									+ "预约的是" 
									+ departmentTitle + ",";
							JSONArray paibanList = deptContent.getJSONArray("paibans");
							// The list is kept on the activity, and each button built below also
							// carries its own element as a tag.
							department.paibanList = paibanList;
							
							//绑定TextView
							TextView tvDeptIDCard = (TextView) department.findViewById(R.id.tvDeptIDCard);
							TextView tvDeptName1 = (TextView) department.findViewById(R.id.tvDeptName1);
							TextView tvDeptHospital = (TextView) department.findViewById(R.id.tvDeptHospital);
							TextView tvDeptDepartment = (TextView) department.findViewById(R.id.tvDeptDepartment);
							TextView tvDeptTargetName = (TextView) department.findViewById(R.id.tvDeptTargetName);
							
							((TextView) department.findViewById(R.id.tvDeptCost)).setText("");
							// Shows the cached real name from AppState, not a field of this
							// reply.
							tvDeptIDCard.setText(AppState.idCardNum);
							tvDeptName1.setText(nameOfDoctor);
							tvDeptHospital.setText(nameOfHospital);
							tvDeptDepartment.setText(departmentTitle);
							tvDeptTargetName.setText(patientName);
							
							department.clearCheckBox();
							// An empty paibans array builds no buttons and leaves rgPaiban empty.
							if (paibanList.length() != 0) {
								for (int i = 0; i < paibanList.length(); i++) {
									JSONObject paiban = paibanList.getJSONObject(i);
									department.checkedRadio = new RadioButton(department);
									// One-character numbers are zero-padded, so "7" shows as 07号.
									// Values of two or more characters, such as "12", are shown
									// unchanged.
									if (paiban.getString("number").length() == 1) {
										department.checkedRadio.setText("0" + paiban.getString("number") + "号");
									} else {
										department.checkedRadio.setText(paiban.getString("number") + "号");
									}
									// The tag holds the whole paiban object, so a click handler
									// can read the chosen slot from the clicked button.
									department.checkedRadio.setTag(paiban);
									// 创建一个排版类，使得单选按钮按照2列排版
									if (i % 2 == 0) {
										// Even indices open a new LinearLayout row in rgPaiban and
										// odd ones join it, giving two buttons per row. For
										// example, five slots make rows 0-1, 2-3 and 4.
										department.contentLayout = new LinearLayout(department.context);
										department.contentLayout.setVerticalGravity(1);
										RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT);
										department.contentLayout.setLayoutParams(params);
										// RadioGroup tracks checking only for RadioButtons that
										// are its direct children, so buttons nested in these rows
										// are not made exclusive by the group itself.
										department.categoryGroup = (RadioGroup) department.findViewById(R.id.rgPaiban);
										department.categoryGroup.addView(department.contentLayout);
									}
									// Width WRAP_CONTENT with weight 1 shares a row's spare width
									// equally between its buttons.
									RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
									department.checkedRadio.setLayoutParams(params);
									department.contentLayout.addView(department.checkedRadio);
									department.radioButtons.add(department.checkedRadio);
									department.checkedRadio.setOnClickListener(department.itemClickListener);
								}
							}

							break;
						}
						case 650:
							department.toast.setText("搜索失败,请稍后再试");
							department.toast.show();
							break;
						default:
							break;
					}
				}
					break;
				// Renders numbered slots like arg1 3, with these differences: it reads obj before
				// the status switch, records lastRequestCode 103, uses the other greeting opening,
				// and handles 616 and error statuses instead of ignoring them.
				case 170: {
					department.progress.dismissLoadingView();
					JSONObject deptContent = null;
					if (message.obj != null) {
						deptContent = (JSONObject) message.obj;
					}
					switch (message.arg2) {
						case 200: {
							((RelativeLayout) department.findViewById(R.id.ltDeptPaiban)).setVisibility(View.VISIBLE);
							((RelativeLayout) department.findViewById(R.id.ltDeptConcents)).setVisibility(View.GONE);
							DepartmentRequests.lastRequestCode = 103;

							//如果已经存在单选按钮则删掉
							while (true) {
								if (department.radioButtons.size() > 0) {
									department.radioButtons.removeAll(department.radioButtons);
									department.categoryGroup.removeAllViews();
									department.contentLayout.removeAllViews();
									((TextView) department.findViewById(R.id.tvDeptPaiban)).setText("");
								} else {
									break;
								}
							}

							// The same keys are required as in arg1 3; a missing one throws into
							// the generic error toast.
							String patientName = deptContent.getString("targetName");
							String departmentTitle = deptContent.getString("department");
							String nameOfHospital = deptContent.getString("hospital");
							String nameOfDoctor = deptContent.getString("name");

							Department.bookingGreeting = "你好！你当前在"
									+ nameOfHospital
									+ "预约的是" 
									+ departmentTitle + ",";
							JSONArray paibanList = deptContent.getJSONArray("paibans");
							department.paibanList = paibanList;
							
							//绑定TextView
							TextView tvDeptIDCard = (TextView) department.findViewById(R.id.tvDeptIDCard);
							TextView tvDeptName1 = (TextView) department.findViewById(R.id.tvDeptName1);
							TextView tvDeptHospital = (TextView) department.findViewById(R.id.tvDeptHospital);
							TextView tvDeptDepartment = (TextView) department.findViewById(R.id.tvDeptDepartment);
							TextView tvDeptTargetName = (TextView) department.findViewById(R.id.tvDeptTargetName);
							
							((TextView) department.findViewById(R.id.tvDeptCost)).setText("");
							tvDeptIDCard.setText(AppState.idCardNum);
							tvDeptName1.setText(nameOfDoctor);
							tvDeptHospital.setText(nameOfHospital);
							tvDeptDepartment.setText(departmentTitle);
							tvDeptTargetName.setText(patientName);
							
							department.clearCheckBox();
							if (paibanList.length() != 0) {
								for (int i = 0; i < paibanList.length(); i++) {
									JSONObject paiban = paibanList.getJSONObject(i);
									department.checkedRadio = new RadioButton(department);
									if (paiban.getString("number").length() == 1) {
										department.checkedRadio.setText("0" + paiban.getString("number") + "号");
									} else {
										department.checkedRadio.setText(paiban.getString("number") + "号");
									}
									department.checkedRadio.setTag(paiban);
									// 创建一个排版类，使得单选按钮按照2列排版
									if (i % 2 == 0) {
										department.contentLayout = new LinearLayout(department.context);
										department.contentLayout.setVerticalGravity(1);
										RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT);
										department.contentLayout.setLayoutParams(params);
										department.categoryGroup = (RadioGroup) department.findViewById(R.id.rgPaiban);
										department.categoryGroup.addView(department.contentLayout);
									}
									RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
									department.checkedRadio.setLayoutParams(params);
									department.contentLayout.addView(department.checkedRadio);
									department.radioButtons.add(department.checkedRadio);
									department.checkedRadio.setOnClickListener(department.itemClickListener);
								}
							}

							break;
						}
						case 616:
							AppState.restartMyCard(department);
							break;
						default:
							if (message.obj != null) {
								JSONObject error = (JSONObject) message.obj;
								department.toast.setText(error.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// Search results are written into detailCategories, replacing any sub-department
				// list, so clicks in mListView resolve against this array. An empty result
				// changes no visibility.
				case 1: {//加载科室搜索消息
					department.progress.dismissLoadingView();
					switch (message.arg2) {
						case 200: {
							DepartmentRequests.lastRequestCode = 1;
							department.progress.dismissLoadingView();
							JSONArray searchedList = null;
							// 加载成功
							if (message.obj != null) {
								searchedList = (JSONArray) message.obj;
								department.detailCategories = searchedList;
							}
							if (!searchedList.toString().equals("[]")) {
								department.mListView.setVisibility(ListView.VISIBLE);
								// lvFirstClass is hidden while results are listed. Within this
								// handler, only a non-empty arg1 800 reply makes it visible again.
								Department.lvFirstClass.setVisibility(ListView.GONE);
								// searchedList is also detailCategories, so row i in mListView is
								// the element DepartmentDetailClickListener reads at position i.
								DepartmentAdapter adapter = new DepartmentAdapter(department, searchedList, false);
								department.mListView.setAdapter(adapter);
								// DepartmentDetailClickListener sends its detail request with code
								// 2, so that reply is rendered by the arg1 2 branch, not by 130.
								department.mListView.setOnItemClickListener(new DepartmentDetailClickListener(this));
							}
							break;
						}
						case 650:
							department.toast.setText("搜索失败,请稍后再试");
							department.toast.show();
							break;
						default:
							break;
					}
				}
					break;
				// Toasts the reply's "message" on 200. Status 616 and other statuses follow the
				// same handling as the list branches.
				case 140: {
					department.progress.dismissLoadingView();
					JSONObject successCode = null;
					if (message.obj != null) {
						successCode = (JSONObject) message.obj;
					}
					switch (message.arg2) {
						case 200:
							department.toast.setText((successCode.getString("message")));
							department.toast.show();
							break;
						case 616:
							AppState.restartMyCard(department);
							break;
						default:
							if (message.obj != null) {
								JSONObject error = (JSONObject) message.obj;
								department.toast.setText(error.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// Unlike the other request branches, this one does not dismiss the loading view.
				// btnSubmit is re-enabled first, so the button works again whatever the status.
				case 1900: {
					department.btnSubmit.setEnabled(true);
					JSONObject code = null;
					if (message.obj != null) {
						code = (JSONObject) message.obj;
					}
					switch (message.arg2) {
						case 200: {
							// On 200 the body's "code" string is passed to showAppointmentDialog
							// together with the activity.
							String codes = code.getString("code");
							department.progress.showAppointmentDialog(codes, department);
							break;
						}
						case 616:
							AppState.restartMyCard(department);
							break;
						// Status 621 shows the server message and then calls
						// AppState.openUpdateCard, while 646 only shows the message. Both read the
						// message from obj.
						case 621: {
							JSONObject error = (JSONObject) message.obj;
							department.toast.setText(error.getString("message"));
							department.toast.show();
							AppState.openUpdateCard(department);
							break;
						}
						case 646: {
							JSONObject error = (JSONObject) message.obj;
							department.toast.setText(error.getString("message"));
							department.toast.show();
							break;
						}
						default:
							if (message.obj != null) {
								JSONObject error1 = (JSONObject) message.obj;
								department.toast.setText(error1.getString("message"));
							} else {
								department.toast.setText("连接网络失败，请检查网络");
							}
							department.toast.show();
							break;
					}
				}
					break;
				// A 616 that arrives as arg1 rather than arg2 also restarts the card flow.
				case 616:
					AppState.restartMyCard(department);
					break;
				// Unknown request codes show obj's "message", or the network-failure text when obj
				// is null.
				default:
					if (message.obj != null) {
						JSONObject error = (JSONObject) message.obj;
						department.toast.setText(error.getString("message"));
					} else {
						department.toast.setText("连接网络失败，请检查网络");
					}
					department.toast.show();
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			department.toast.setText("发生了未知错误！");
			department.toast.show();
		}
	}
}
