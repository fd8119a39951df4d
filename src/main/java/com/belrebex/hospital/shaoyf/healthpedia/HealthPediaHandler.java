/*
 * Handles HealthPedia's network replies. msg.arg1 selects the request kind and msg.arg2 the
 * status, where 200 is success and 616 calls AppState.restartMyCard. Other statuses show msg.obj's
 * message, or a network-failure toast when msg.obj is null. A successful list reply switches
 * between the record list and an empty layout, and a successful delete requests the list again. A
 * JSONException anywhere falls back to a generic error toast.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.navigation.Navigation;
import com.belrebex.hospital.shaoyf.navigation.NavigationController;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**处理网络，及交互
 */
class HealthPediaHandler extends Handler {
	
	/**
	 * The handler reads and writes this activity's fields directly: loadingDialog, records, flour,
	 * useCustomUser, pullList and listView.
	 */
	final HealthPedia activity;
	HealthPediaHandler(HealthPedia activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.arg1) {
			// 请求成功后
			case 1:
				Intent intent = new Intent();
				// The dialog is dismissed before the status is checked, so it also closes on
				// failure.
				this.activity.loadingDialog.dismissLoadingView();
				
				switch (msg.arg2) {
				// 成功返回信息
				case 200:
					JSONObject json = (JSONObject) msg.obj;
					
					// A missing flour key throws into the outer catch, which shows the generic
					// error instead of navigating.
					this.activity.flour = json.getString("flour");
					// The static Navigation state and viewState 101 are written before
					// startActivity launches Navigation.
					Navigation.floorPending = true;
					// 当前的位置
					Navigation.hospitalTitle = this.activity.flour;
					intent.setClass(this.activity, Navigation.class);
					NavigationController.viewState = 101;
					this.activity.startActivity(intent);
					break;
				// Status 639 still opens Navigation, but with floorPending false and floorMode 1,
				// and no title set.
				case 639:
					Navigation.floorPending = false;
					Navigation.floorMode = 1;
					intent.setClass(this.activity, Navigation.class);
					this.activity.startActivity(intent);
					break;
				default:
					JSONObject json1 = (JSONObject) msg.obj;
					if (msg.obj != null) {
						JSONObject obj = (JSONObject) msg.obj;
						HealthPedia.toast.setText(obj
								.getString("message"));
					} else {
						HealthPedia.toast
								.setText("连接网络失败，请检查网络");
					}
					HealthPedia.toast.show();
				}
				break;
			// An arg1 of 616 calls restartMyCard without touching the loading dialog.
			case 616:
				AppState.restartMyCard(this.activity);
				break;
			// This is the delete reply. On 200 the list is fetched again under a new loading
			// dialog, so the removed record disappears only when that 2000 reply arrives.
			case 2:// 删除
				this.activity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:

					JSONObject arg = new JSONObject();
					try {
						arg.put("timeline", 0);

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The new dialog replaces the dismissed one in the activity field, so the 2000
					// branch dismisses this one.
					this.activity.loadingDialog = new AppointmentDialogs();
					this.activity.loadingDialog
							.showLoadingView("正在加载……", HealthPedia.context);
					try {
						// The path is chosen the same way as in onCreate.
						if (!this.activity.useCustomUser) {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
									+ UrlEncoder.encode(AppState.userName)
									+ "/arrange", arg,
									2000,
									this.activity.handler);
						} else {
							HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
									+ this.activity.userPath, arg,
									2000,
									this.activity.handler);
						}

					} catch (Exception e) {
						e.printStackTrace();
						HealthPedia.toast.setText("发生了未知错误！");
						HealthPedia.toast.show();
					}
					break;
				case 641:
					HealthPedia.toast.setText("暂时不能删除！");
					HealthPedia.toast.show();
					break;
				default:
					if (msg.obj != null) {
						JSONObject obj = (JSONObject) msg.obj;
						HealthPedia.toast.setText(obj.getString("message"));
					} else {
						HealthPedia.toast.setText("连接网络失败，请检查网络");
					}
					HealthPedia.toast.show();
				}
				// 删除处理结束，列表由重新请求的结果更新
				break;
			// useCustomUser is reset first, so later requests go back to the user-name path.
			case 2000:// 界面更新
				this.activity.useCustomUser = false;
				this.activity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					JSONArray result = null;
					// A null msg.obj leaves records unchanged and falls to the empty-layout branch
					// below.
					if (msg.obj != null) {
						result = (JSONArray) msg.obj;
						this.activity.records = result;
					}
					if (msg.obj != null) {
					// Emptiness is tested on the array's text. "[]" hides ltRecord and shows
					// relll; any other array shows ltRecord with a new HealthRecordAdapter, which
					// gets the activity's todayDate as its reference day.
					if (result.toString().equals("[]")) {
						((RelativeLayout) this.activity.findViewById(R.id.ltRecord)).setVisibility(View.GONE);

						((RelativeLayout) this.activity.findViewById(R.id.relll)).setVisibility(View.VISIBLE);
						// onRefreshComplete runs on all three display paths, so a pull-down
						// refresh is ended whatever the reply holds.
						this.activity.pullList.onRefreshComplete();

					} else {
						((RelativeLayout) this.activity.findViewById(R.id.relll)).setVisibility(View.GONE);

						((RelativeLayout) this.activity.findViewById(R.id.ltRecord)).setVisibility(View.VISIBLE);

						this.activity.listView.setAdapter(new HealthRecordAdapter(HealthPedia.context, result, this.activity.listView, this.activity, this.activity.todayDate));
						this.activity.pullList.onRefreshComplete();
					}
									} else {
										((RelativeLayout) this.activity.findViewById(R.id.ltRecord)).setVisibility(View.GONE);

										((RelativeLayout) this.activity.findViewById(R.id.relll)).setVisibility(View.VISIBLE);
										this.activity.pullList.onRefreshComplete();
									}

					// The stored user name is read again only after a successful list reply.
					HealthPedia.userName = this.activity.getSharedPreferences("State", Context.MODE_PRIVATE).getString(
							"user_name", null);

					break;
				case 616:
					AppState.restartMyCard(this.activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject obj = (JSONObject) msg.obj;
						HealthPedia.toast.setText(obj.getString("message"));
					} else {
						HealthPedia.toast.setText("连接网络失败，请检查网络");
					}
					HealthPedia.toast.show();
				}
				break;
			// This is the cancel reply. No loading dialog is dismissed here, and statuses 628 and
			// 629 map to fixed messages.
			case 2100:// 取消提交
				
				if (msg.obj != null) {
					JSONObject obj = (JSONObject) msg.obj;
				}
				switch (msg.arg2) {
				case 200:
					HealthPedia.toast.setText("取消正在提交中");
					HealthPedia.toast.show();
					break;
				case 616:
					AppState.restartMyCard(this.activity);
					break;
				case 628:
					HealthPedia.toast.setText("暂时不能取消");
					HealthPedia.toast.show();
					break;
				case 629:
					HealthPedia.toast.setText("不能取消过期或当天的预约");
					HealthPedia.toast.show();
					break;
				default:
					if (msg.obj != null) {
						JSONObject obj = (JSONObject) msg.obj;
						HealthPedia.toast.setText(obj.getString("message"));
					} else {
						HealthPedia.toast.setText("连接网络失败，请检查网络");
					}
					HealthPedia.toast.show();
				}
				break;
			// Any other arg1 reads msg.obj as a JSONObject with a message field.
			default:
				if (msg.obj != null) {
					JSONObject obj = (JSONObject) msg.obj;
					HealthPedia.toast.setText(obj.getString("message"));
				} else {
					HealthPedia.toast.setText("连接网络失败，请检查网络");
				}
				HealthPedia.toast.show();
			}
		} catch (JSONException e) {
			// This also covers a missing message key, which is replaced by the generic error
			// toast.
			e.printStackTrace();
			HealthPedia.toast.setText("发生了未知错误！");
			HealthPedia.toast.show();
		}
	}
}
