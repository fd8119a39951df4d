/*
 * Dispatches server replies for the queuing screens on the UI thread. arg1 selects the request
 * kind, arg2 carries the status code, and obj holds a JSONArray or a JSONObject depending on the
 * kind. Each branch switches which Queuing layouts are visible and fills lists through
 * SimpleAdapter, QueueOrderAdapter or DepartmentAdapter. It stores the received arrays on the
 * owner (deptArray, mainArray, detailArray, queueArray) so the click listeners built here can find
 * rows by position. It also writes shared static state: QueuingHelper.index, Queuing.queuingIndex,
 * subscribedDeptName and the book/cancel button visibility.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueuingMessageHandler extends Handler {
	/**
	 * Activity whose views and fields the branches update; it also supplies the context and the
	 * reused toast.
	 */
	final Queuing owner;

	QueuingMessageHandler(Queuing owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// A JSONException from any branch falls to the catch at the end, which shows a generic
		// error toast.
		try {
			List<Map<String, String>> listMap;
			Map<String, String> map;
			JSONObject jsonObject;
			SimpleAdapter adapter;
			// Dismissed before dispatch, so every reply clears the loading view; the later dismiss
			// calls in some branches repeat it.
			Queuing.loadingDialog.dismissLoadingView();
			switch (msg.arg1) {
			case 2:// 取消订阅
				switch (msg.arg2) {
				case 200:
					Toast.makeText(owner, "取消订阅成功", 2000).show();
					Queuing.cancelQueueButton.setVisibility(View.GONE);
					Queuing.bookQueueButton.setVisibility(View.VISIBLE);
					Queuing.loadingDialog.dismissLoadingView();
					break;
				default:
					// Non-200 unsubscribe replies are expected to carry a JSONObject with a
					// "message" to show.
					jsonObject = (JSONObject) msg.obj;
					Toast.makeText(owner, jsonObject.getString("message"), 2000).show();
					Queuing.loadingDialog.dismissLoadingView();
					break;
				}
				break;
			case 3:// 搜索结果
				switch (msg.arg2) {
				case 200:
					// QueuingHelper.index gets a different value with each screen change: 3 here,
					// and 4, 102 and 101 in the branches below.
					QueuingHelper.index = 3;
					owner.searchListView.setVisibility(View.VISIBLE);
					Queuing.deptMainListView.setVisibility(View.GONE);
					if (msg.obj != null) {
						JSONArray results = (JSONArray) msg.obj;
						// deptArray keeps the same order as the list rows built below.
						owner.deptArray = results;
						listMap = new ArrayList<Map<String, String>>();
						for (int i = 0; i < results.length(); i++) {
							jsonObject = results.getJSONObject(i);
							map = new HashMap<String, String>();
							// optString turns a missing name into an empty string, so one bad row
							// does not abort the list, unlike the getString used in the 120 and
							// 800 branches.
							map.put("name", jsonObject.optString("name"));
							listMap.add(map);
						}
						adapter = new SimpleAdapter(owner, listMap,
								R.layout.listview_items,
								new String[] { "name" },
								new int[] { R.id.title });
						owner.searchListView.setAdapter(adapter);
						// The listener receives this handler; its owner holds deptArray in the
						// same order as the rows.
						owner.searchListView
								.setOnItemClickListener(new CurrentOrderClickListener(
										this));
					}
					break;
				// 650 shows a fixed search-failure text; any other status is ignored without a
				// message.
				case 650:
					owner.toast.setText("搜索失败,请稍后再试");
					owner.toast.show();
					break;
				default:
					break;
				}
				break;
			// Department detail reply: shows the detail content and top bar, hides the title and
			// the new-queuing layout, then fills the name, the update time and the orders.
			case 4:
				switch (msg.arg2) {
				case 200:
					QueuingHelper.index = 4;
					((RelativeLayout) owner
							.findViewById(R.id.ltQueuingDeptDetailConent))
							.setVisibility(View.VISIBLE);
					((LinearLayout) owner.findViewById(R.id.lt_top))
							.setVisibility(View.VISIBLE);
					((TextView) owner.findViewById(R.id.tvTitle))
							.setVisibility(View.GONE);
					((RelativeLayout) owner.findViewById(R.id.ltQueuing_new))
							.setVisibility(View.GONE);
					ListView orderListView = (ListView) owner
							.findViewById(R.id.listView2);
					TextView deptNameView = (TextView) owner
							.findViewById(R.id.tvQueuingDepartmentConent);
					TextView updateTimeView = (TextView) owner
							.findViewById(R.id.queueupdatetime);
					if (msg.obj != null) {
						JSONObject res = (JSONObject) msg.obj;
						Queuing.subscribedDeptName = res.getString("department");
						deptNameView.setText(Queuing.subscribedDeptName);
						updateTimeView.setText(res.getString("updateTime"));
						// pendingRefresh takes the "hasSubsribed" flag. true shows the cancel
						// button and false shows the book button.
						owner.pendingRefresh = res
								.getBoolean("hasSubsribed");
						if (owner.pendingRefresh) {
							Queuing.bookQueueButton.setVisibility(View.GONE);
							Queuing.cancelQueueButton.setVisibility(View.VISIBLE);
						} else if (!owner.pendingRefresh) {
							Queuing.cancelQueueButton.setVisibility(View.GONE);
							Queuing.bookQueueButton.setVisibility(View.VISIBLE);
						}

						JSONArray orderResult = res.getJSONArray("orders");
						if (orderResult != null) {
							// A new QueueOrderAdapter is built for each reply, replacing any
							// earlier list contents.
							orderListView.setAdapter(new QueueOrderAdapter(
									owner.context, orderResult, orderListView));
						}
					}
					break;
				case 650:
					owner.toast.setText("搜索失败,请稍后再试");
					owner.toast.show();
					break;
				default:
					break;
				}
				break;
			// Sub-department list reply. A non-empty array fills deptDetailListView; an empty one
			// shows deptDetailTextView instead.
			case 120:
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					JSONArray subDepartments = null;
					if (msg.obj != null) {
						subDepartments = (JSONArray) msg.obj;
						// mainArray is stored before the empty check, so it holds the latest reply
						// even when that reply is empty.
						owner.mainArray = subDepartments;
					}
					if (subDepartments == null)
						break;
					// Emptiness is tested on the serialized text: an array of length 0 prints as
					// "[]".
					if (!(subDepartments.toString().equals("[]"))) {
						owner.deptDetailTextView.setVisibility(View.GONE);
						Queuing.deptDetailListView.setVisibility(View.VISIBLE);
						listMap = new ArrayList<Map<String, String>>();
						for (int i = 0; i < subDepartments.length(); i++) {
							jsonObject = subDepartments.getJSONObject(i);
							map = new HashMap<String, String>();

							// A row without "name" throws, which aborts the whole list and lands
							// in the outer catch.
							map.put("name", jsonObject.getString("name"));
							listMap.add(map);
						}
						adapter = new SimpleAdapter(owner, listMap,
								R.layout.listview_items,
								new String[] { "name" },
								new int[] { R.id.title });
						Queuing.deptDetailListView.setAdapter(adapter);
						Queuing.deptDetailListView
								.setOnItemClickListener(new SubDepartmentClickListener(
										this));
					} else {
						Queuing.deptDetailListView.setVisibility(View.GONE);
						owner.deptDetailTextView.setVisibility(View.VISIBLE);
					}
					break;
				// 616 hands off to AppState.restartMyCard instead of showing a message.
				case 616:
					AppState.restartMyCard(owner);
					break;
				default:
					// A null obj means there was no response body, so the fixed network-failure
					// text is shown instead of a server message.
					if (msg.obj != null) {
						jsonObject = (JSONObject) msg.obj;
						owner.toast.setText(jsonObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			// Main department list reply: swaps ltMyqueuing for ltQueuing_new before filling the
			// list.
			case 800: // 主页列表
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					RelativeLayout rlMyQueuing = (RelativeLayout) owner
							.findViewById(R.id.ltMyqueuing);
					RelativeLayout newMyQueuing = (RelativeLayout) owner
							.findViewById(R.id.ltQueuing_new);
					rlMyQueuing.setVisibility(View.GONE);
					newMyQueuing.setVisibility(View.VISIBLE);

					QueuingHelper.index = 102;
					JSONArray departments = null;
					if (msg.obj != null) {
						departments = (JSONArray) msg.obj;
					}
					if (departments == null)
						break;
					if (!(departments.toString().equals("[]"))) {
						owner.deptMainTextView.setVisibility(View.GONE);
						// detailArray is assigned only for a non-empty reply, unlike mainArray in
						// the 120 branch.
						owner.detailArray = departments;
						Queuing.deptMainListView.setVisibility(View.VISIBLE);
						listMap = new ArrayList<Map<String, String>>();
						for (int i = 0; i < departments.length(); i++) {
							jsonObject = departments.getJSONObject(i);
							map = new HashMap<String, String>();
							map.put("department", jsonObject.getString("name"));
							listMap.add(map);
							// The adapter and listener are rebuilt on every pass over the same
							// listMap. With 3 departments, three adapters are set, and the last
							// one, covering all 3 rows, stays.
							adapter = new SimpleAdapter(owner, listMap,
									R.layout.listview_items,
									new String[] { "department" },
									new int[] { R.id.title });

							Queuing.deptMainListView.setAdapter(adapter);

							Queuing.deptMainListView
									.setOnItemClickListener(new DepartmentClickListener(
											this));

						}
					} else {
						Queuing.deptMainListView.setVisibility(View.GONE);
						owner.deptMainTextView.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard(owner);
					break;
				default:
					if (msg.obj != null) {
						jsonObject = (JSONObject) msg.obj;
						owner.toast.setText(jsonObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			case 802: // 详细页面
				// arg2 is not checked here: any status switches from the main layout to the detail
				// layout.
				QueuingHelper.index = 101;
				RelativeLayout rlMain = (RelativeLayout) owner
						.findViewById(R.id.ltQueuingMain);
				RelativeLayout rlMyDetail = (RelativeLayout) owner
						.findViewById(R.id.ltQueuingDetail);
				rlMain.setVisibility(View.GONE);
				rlMyDetail.setVisibility(View.VISIBLE);
				if (msg.obj != null) {
					jsonObject = (JSONObject) msg.obj;
					String department = jsonObject.getString("department");
					String mynumber = jsonObject.getString("myOrder");
					String leftnumb = jsonObject.getString("left");
					String lefttime = jsonObject.getString("leftTime");
					String schedule = jsonObject.getString("scheduleTime");
					TextView depart = (TextView) owner
							.findViewById(R.id.departext);
					TextView Mynumber = (TextView) owner
							.findViewById(R.id.mynumber);
					TextView Leftnumb = (TextView) owner
							.findViewById(R.id.leftnumber);
					TextView Leftpeople = (TextView) owner
							.findViewById(R.id.leftpeople);
					TextView Scheduletime = (TextView) owner
							.findViewById(R.id.scheduleTime);
					TextView LeftTime = (TextView) owner
							.findViewById(R.id.leftTime);
					depart.setText(department);
					Mynumber.setText(mynumber);
					// The "left" value appears twice: left "3" shows "(第3位)" in leftnumber and "3"
					// in leftpeople.
					Leftnumb.setText("(第" + leftnumb + "位)");
					Leftpeople.setText(leftnumb);
					Scheduletime.setText(schedule);
					LeftTime.setText(lefttime + "分钟");
				}
				// Cleared even when obj is null.
				owner.isPnMode = false;
				break;
			case 806:// 支付
				switch (msg.arg2) {
				case 200:
					// Payment reply: 200 shows the success quit dialog.
					owner.showQuitDialog("支付成功！");
					break;
				// 630 and 631 show the server message in a notice dialog; every other status shows
				// the failure quit dialog.
				case 630:
				case 631:
					if (msg.obj != null) {
						JSONObject jo = (JSONObject) msg.obj;
						owner.showNoticeDialog(jo.getString("message"));
					}
					break;
				default:
					owner.showQuitDialog("支付失败！");
					break;
				}
				break;
			case 811:
				owner.isPnMode = false;
				switch (msg.arg2) {
				case 200:
					JSONArray queues = null;
					if (msg.obj != null) {
						queues = (JSONArray) msg.obj;
						owner.queueArray = queues;
						// queuingIndex is reset only when an array arrived, then raised to the
						// longest department name. Names of length 4 and 6 give 6.
						Queuing.queuingIndex = 0;
					}

					owner.resultListView = (ListView) owner
							.findViewById(R.id.ListView1);
					for (int i = 0; queues != null && i < queues.length(); i++) {
						int len = queues.getJSONObject(i)
								.getString("department").length();
						if (len >= Queuing.queuingIndex) {
							Queuing.queuingIndex = len;
						}
					}
					// With a null obj, queueArray keeps its previous array, and the list is
					// rebuilt from it; the branch stops only if no array was ever stored.
					if (owner.queueArray == null)
						break;
					owner.resultListView.setAdapter(new DepartmentAdapter(owner.context,
							owner.queueArray, owner.resultListView));
					owner.resultListView
							.setOnItemClickListener(new QueueDetailClickListener(
									this));

					break;
				case 630:
				case 631:
					if (msg.obj != null) {
						JSONObject jo = (JSONObject) msg.obj;
						owner.showNoticeDialog(jo.getString("message"));
					}
					break;
				case 616:
					AppState.restartMyCard(owner);
					break;
				default:
					if (msg.obj != null) {
						JSONObject jo = (JSONObject) msg.obj;
						owner.toast.setText(jo.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			case 130:
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					// Same detail fill as arg1 4, but this branch also hides ltQueuingDeptDetail.
					RelativeLayout ltQueuingDeptDetail = (RelativeLayout) owner
							.findViewById(R.id.ltQueuingDeptDetail);

					RelativeLayout ltQueuingDeptDetailConent = (RelativeLayout) owner
							.findViewById(R.id.ltQueuingDeptDetailConent);
					ltQueuingDeptDetailConent.setVisibility(View.VISIBLE);
					ltQueuingDeptDetail.setVisibility(View.GONE);
					LinearLayout titltTopLt = (LinearLayout) owner
							.findViewById(R.id.lt_top);
					titltTopLt.setVisibility(View.VISIBLE);
					TextView titleText = (TextView) owner
							.findViewById(R.id.tvTitle);
					titleText.setVisibility(View.GONE);
					ListView listView = (ListView) owner
							.findViewById(R.id.listView2);
					TextView departmentTextView = (TextView) owner
							.findViewById(R.id.tvQueuingDepartmentConent);
					TextView queueDate = (TextView) owner
							.findViewById(R.id.queueupdatetime);
					if (msg.obj != null) {
						JSONObject res = (JSONObject) msg.obj;
						Queuing.subscribedDeptName = res.getString("department");
						departmentTextView.setText(Queuing.subscribedDeptName);
						queueDate.setText(res.getString("updateTime"));
						owner.pendingRefresh = res
								.getBoolean("hasSubsribed");
						if (owner.pendingRefresh) {
							Queuing.bookQueueButton.setVisibility(View.GONE);
							Queuing.cancelQueueButton.setVisibility(View.VISIBLE);
						} else if (!owner.pendingRefresh) {
							Queuing.cancelQueueButton.setVisibility(View.GONE);
							Queuing.bookQueueButton.setVisibility(View.VISIBLE);
						}

						JSONArray orderResult = res.getJSONArray("orders");
						if (orderResult != null) {
							listView.setAdapter(new QueueOrderAdapter(
									owner.context, orderResult, listView));
						}
					}

					break;
				case 616:
					AppState.restartMyCard(owner);
					break;
				default:
					if (msg.obj != null) {
						jsonObject = (JSONObject) msg.obj;
						owner.toast.setText(jsonObject.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			case 888:
				Queuing.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					// The success toast is shown before the data is applied.
					owner.toast.setText("更新成功");
					owner.toast.show();
					if (msg.obj != null) {
						// A null obj keeps the previous queueArray, and the list and detail views
						// are rebuilt from it.
						owner.queueArray = (JSONArray) msg.obj;
					}
					owner.resultListView = (ListView) owner
							.findViewById(R.id.ListView1);
					owner.resultListView.setAdapter(new DepartmentAdapter(owner.context,
							owner.queueArray, owner.resultListView));
					String department, mynumber, leftnumb,curOrder, lefttime, schedule;
					// Queuing.pageFlag selects which queue entry fills the detail views. An index
					// outside the array throws a JSONException that the inner catch only logs,
					// leaving the views unchanged.
					try {
						department = owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("department");//专家门诊名字
						mynumber = owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("myOrder");//我的预约位数
						leftnumb = owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("left");
						lefttime = owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("leftTime");//还有多久
						schedule = owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("scheduleTime");//预约时间
						curOrder=owner.queueArray.getJSONObject(Queuing.pageFlag)
								.getString("curOrder");//当前医生号位
						
						
						TextView depart = (TextView) owner
								.findViewById(R.id.departext);
						TextView Mynumber = (TextView) owner
								.findViewById(R.id.mynumber);
						TextView Leftnumb = (TextView) owner
								.findViewById(R.id.leftnumber);
						TextView Leftpeople = (TextView) owner
								.findViewById(R.id.leftpeople);
						TextView Scheduletime = (TextView) owner
								.findViewById(R.id.scheduleTime);
						TextView LeftTime = (TextView) owner
								.findViewById(R.id.leftTime);
						depart.setText(department);//某一专家门诊名字
						Mynumber.setText(mynumber + "号");//我的预约位数
						// Unlike the 802 branch, leftnumber shows the current order here: curOrder
						// "12" gives "第12号", and mynumber gets the "号" suffix.
						Leftnumb.setText("第" +curOrder+ "号");//当前医生号位
						Leftpeople.setText(leftnumb);
						Scheduletime.setText(schedule);//预约时间
						LeftTime.setText(lefttime + "分钟");//还有多久
						// Leaves the switch on success; the break after the catch runs only once a
						// JSONException has been logged.
						break;
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 630:
				case 631:
					if (msg.obj != null) {
						JSONObject jo = (JSONObject) msg.obj;
						owner.showNoticeDialog(jo.getString("message"));
					}
					break;
				case 616:
					AppState.restartMyCard(owner);
					break;
				default:
					if (msg.obj != null) {
						JSONObject jo = (JSONObject) msg.obj;
						owner.toast.setText(jo.getString("message"));
					} else {
						owner.toast.setText("连接网络失败，请检查网络");
					}
					owner.toast.show();
					break;
				}
				break;
			// 616 can also arrive as arg1 itself.
			case 616:
				AppState.restartMyCard(owner);
				break;
			// Unknown request kinds get the same message-or-network-error toast as the per-kind
			// defaults.
			default:
				if (msg.obj != null) {
					jsonObject = (JSONObject) msg.obj;
					owner.toast.setText(jsonObject.getString("message"));
				} else {
					owner.toast.setText("连接网络失败，请检查网络");
				}
				owner.toast.show();
				break;
			}
		} catch (JSONException e) {

			// The loading view was already dismissed before dispatch, so only the toast is needed
			// here.
			e.printStackTrace();
			owner.toast.setText("发生了未知错误！");
			owner.toast.show();
		}

	}
}
