/*
 * Handles replies to the price screen's requests. It routes on msg.arg1, the tag passed to
 * HttpClient.getJson, and on msg.arg2, a status code. Tag 1 carries the drug page count and at
 * once requests the current page as tag 2. Tag 2 fills the paged list and sets the page buttons,
 * tag 3 carries the service page count, and tag 4 fills the search list. State lives on
 * MedicinePriceActivity, which this handler shares with the listeners it installs.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

class MedicinePriceHandler extends Handler {
	final MedicinePriceActivity activity;
	
	MedicinePriceHandler(MedicinePriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
			case 1:
				switch (msg.arg2) {
					case 200:
						// A body whose text is exactly [] counts as empty; any other text must
						// parse as an integer or parseInt throws.
						if (msg.obj != null && !msg.obj.toString().equals("[]")) {
							activity.totalDrugs       = Integer.parseInt(msg.obj.toString());
						}
						
						try {
							JSONObject object = new JSONObject();
							// The page request always sends typeNumber 1, and tag 2 routes its
							// reply to the case below.
							object.put("typeNumber", 1);
							object.put("number", activity.pageNumber);
							HttpClient.getJson("https://s1.clinic.example:8089/proxy/hospitals/clinic/getPagingQueryByTypeNumber", object, 2, activity.handler);
						} catch (Exception e) {
							e.printStackTrace();
						}
						

						break;
					case 650:
						// Error statuses close the loading view and show a toast; nothing is
						// retried.
						activity.loadingDialog.dismissLoadingView();
						
						activity.toast.setText("参数格式错误或不符合约定");
						activity.toast.show();
						break;
					default:
						activity.loadingDialog.dismissLoadingView();
						
						activity.toast.setText("服务器异常，请稍后重试");
						activity.toast.show();
						break;
				}
				
				break;
			case 2:
				switch (msg.arg2) {
					case 200:
						if (msg.obj != null && !msg.obj.toString().equals("[]")) {
							activity.layout.setVisibility(View.VISIBLE);
							activity.deptTitle.setVisibility(View.GONE);
							activity.loadingDialog.dismissLoadingView();

							activity.results   = (JSONArray) msg.obj;
							// A new adapter per page means the earlier page's rows are replaced,
							// not appended.
							activity.adapter   = new MedicinePriceAdapter(activity, activity.results);
							activity.listView.setAdapter(activity.adapter);
							activity.listView.setOnItemClickListener(new MedicineItemClickListener(this));

							// Page 1 enables only next, and the last page, meaning the total for
							// the current mode, enables only previous. With a total of 1, page 1
							// takes the first branch and next stays enabled.
							if (activity.pageNumber == 1) {
								activity.nextPage.setFocusable(true);
								activity.nextPage.setClickable(true);
								activity.nextPage.setTextColor(Color.parseColor("#000000"));
								activity.prevPage.setFocusable(false);
								activity.prevPage.setClickable(false);
								activity.prevPage.setTextColor(Color.parseColor("#D3D3D3"));
							} else if (activity.pageNumber == (MedicinePriceActivity.isDrugPrice ? activity.totalDrugs : activity.totalServices)) {
								activity.nextPage.setFocusable(false);
								activity.nextPage.setClickable(false);
								activity.nextPage.setTextColor(Color.parseColor("#D3D3D3"));
								activity.prevPage.setFocusable(true);
								activity.prevPage.setClickable(true);
								activity.prevPage.setTextColor(Color.parseColor("#000000"));
							} else {
								activity.nextPage.setFocusable(true);
								activity.nextPage.setClickable(true);
								activity.nextPage.setTextColor(Color.parseColor("#000000"));
								activity.prevPage.setFocusable(true);
								activity.prevPage.setClickable(true);
								activity.prevPage.setTextColor(Color.parseColor("#000000"));
							}
						} else {
							// An empty page hides the list layout and shows deptTitle in its
							// place.
							activity.deptTitle.setVisibility(View.VISIBLE);
							activity.layout.setVisibility(View.GONE);
							activity.loadingDialog.dismissLoadingView();
						}
						
						break;
					case 650:
						activity.loadingDialog.dismissLoadingView();
						
						activity.toast.setText("参数格式错误或不符合约定");
						activity.toast.show();
						break;
					default:
						activity.loadingDialog.dismissLoadingView();
						
						activity.toast.setText("服务器异常，请稍后重试");
						activity.toast.show();
						break;
				}
				
				break;
			case 3:
				// Only records the service total; unlike tag 1 it sends no request and leaves the
				// loading view open.
				if (msg.obj != null && !msg.obj.toString().equals("[]")) {
					activity.totalServices = Integer.parseInt(msg.obj.toString());
				}
				
				break;
			case 4:
				if (msg.obj != null && !msg.obj.toString().equals("[]")) {
					activity.results              = (JSONArray) msg.obj;
					activity.adapter              = new MedicinePriceAdapter(activity, activity.results);
					activity.searchListView.setAdapter(activity.adapter);
				}
				
				// Set even after an empty reply, so taps on the search list always reach
				// MedicineResultClickListener.
				activity.searchListView.setOnItemClickListener(new MedicineResultClickListener(this));
				break;
			default:
				break;
		}
	}

}
