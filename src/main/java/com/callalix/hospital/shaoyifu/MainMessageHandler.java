/*
 * Routes results from background work by msg.arg1. Code 1 handles the version-check reply, 2
 * applies the polling thread's login state to the activity's touch mode, 3 turns a
 * floor-navigation list into photo downloads, and 4 shows error toasts. For codes 1, 3 and 4,
 * msg.arg2 carries the status code and msg.obj carries the payload or null.
 */
package com.callalix.hospital.shaoyifu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.common.UpdateChecker;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import net.HttpClient;

class MainMessageHandler extends Handler
{
	public MainMessageHandler(NewMainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	public void handleMessage(Message msg)
	{
		JSONObject result;
		switch (msg.arg1)
		{
			case 1: // 版本更新
				if (msg.obj != null)
				{
					result = (JSONObject) msg.obj;
				} 
				// Status 200 passes the whole message to UpdateChecker to build the update dialog,
				// and 640 only logs. Any other status shows the server's "message" text, a default
				// text when it has none, or a network-failure text when obj is null.
				switch (msg.arg2) {
				case 200:
					try {
						UpdateChecker updateChecker = new UpdateChecker();
						updateChecker.showUpdateDialog(msg, mainActivity);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 640:
					Log.e("tu", "最新版本  ");
					break;
				default:
					try {
						if (msg.obj != null) {
							result = (JSONObject) msg.obj;
							mainActivity.toast.setText(result
									.optString("message", "发生了未知错误！"));
						} else {
							mainActivity.toast.setText("连接网络失败，请检查网络 ");
						}
						mainActivity.toast.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				break;
			case 2: // 根据登录状态设置触摸模式
				boolean isLogin = mainActivity.pollingThread.isLoggedIn();
				mainActivity.setTouchMode(isLogin);
				break;
			case 3: // 获取楼层导航图片
				switch (msg.arg2) {
				case 200:
					try {
						JSONObject postParams = new JSONObject();
						// A null payload or one that prints as "[]" issues no requests.
						if (msg.obj != null && !msg.obj.toString().equals("[]")) {
							JSONArray maps = (JSONArray) msg.obj;
							// Each entry may issue up to two photo requests, each with its own
							// postParams, because the photo thread reads them later.
							for (int i = 0; i < maps.length(); ++i) {
								// optString returns "" for a missing key, so an entry lacking a
								// name is skipped. An entry with only shaoyifuPhotoName set issues
								// one request; with both names set it issues two.
								String uri = maps.getJSONObject(i).optString(
										"shaoyifuPhotoName");
								if (!uri.equals("")) {// 若存在图片地址，则开启异步获取图片
									postParams = new JSONObject();
									postParams.put("photoName",
											UrlEncoder.encode(uri));
									HttpClient
											.getPhoto(
													"https://s1.api.example:8089/proxy/hospitals/shaoyifu/getFloorNavigationMap",
													4, uri,
													postParams, mainActivity.handler);
								}
								String _uri = maps.getJSONObject(i).optString(
										"shaoyifuxsPhotoName");
								if (!_uri.equals("")) {// 若存在图片地址，则开启异步获取图片
									postParams = new JSONObject();
									postParams.put("photoName",
											UrlEncoder.encode(_uri));
									HttpClient
											.getPhoto(
													"https://s1.api.example:8089/proxy/hospitals/shaoyifu/getFloorNavigationMap",
													4, _uri,
													postParams, mainActivity.handler);
								}
							}
						}
						// This case returns instead of breaking, and an exception thrown while
						// parsing stops the loop and drops the remaining entries.
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				default:
					return;
				}
			case 4: // 处理错误信息显示
				// Only 500 and 650 show the toast; other codes show nothing.
				switch (msg.arg2) {
				case 500:
					mainActivity.toast.setText("");
					mainActivity.toast.show();
					break;
				case 650:
					mainActivity.toast.setText("");
					mainActivity.toast.show();
					break;
				}
			default:
				break;
		}
	}
	
	final NewMainActivity mainActivity;
}
