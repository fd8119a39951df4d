/*
 * Handles network replies for the loading screen, switching on msg.arg1 to pick the request and on
 * msg.arg2 for its status, with msg.obj holding the JSON body when present. The replies chain: a
 * 4000 success decodes the stored token and, if it is recent enough, requests the user profile
 * under code 1800. A 1800 success records the profile and requests a barcode image under code
 * 2300, and a 2300 success stores its picture name. Login state is shared through the "State"
 * preferences and AppState's static fields, and status 616 on either follow-up resets LoginState
 * to 0.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import org.json.JSONObject;

class LoadingHandler extends Handler {

	final Loading loading;

	LoadingHandler(Loading hospital) {
		loading = hospital;
	}

	@Override
	public void handleMessage(Message msg) {
		// Edits on this editor are saved only where a branch calls commit; the 4000 branch writes
		// through HospitalConfig instead.
		SharedPreferences.Editor state = loading.getSharedPreferences("State",
				Context.MODE_PRIVATE).edit();
		switch (msg.arg1) {
		case 1800:
			switch (msg.arg2) {
			case 200:
				JSONObject str = null;
				if (msg.obj != null) {
					str = ((JSONObject) msg.obj);
				}
				// LoginState 1 is put before the body check but committed inside it, together with
				// the profile fields.
				state.putInt("LoginState", 1);
				if (str != null) {
					// AppState fields are updated in memory, while realName, idCardNum and
					// medicalId are also persisted under tvRealName, tvIdcardNum and medicalId.
					AppState.idCardNum = str.optString("idCardNum");
					AppState.healthCardNum = str.optString("healthCardNum");
					AppState.userName = str.optString("name");
					String trueName = str.optString("realName");
					String idcard = str.optString("idCardNum");
					String mid = str.optString("medicalId");
					state.putString("tvIdcardNum", idcard);
					state.putString("tvRealName", trueName);
					state.putString("medicalId", mid);
					state.commit();
				}
				// The barcode request uses whatever userName AppState holds, URL-encoded into the
				// path; its reply is delivered to loading.handler as code 2300.
				HttpClient
						.getImage(
								"https://s1.hospital.example:8089/proxy/users/"
										+ UrlEncoder
												.encode(AppState.userName)
										+ "/barcodes",
								2300, loading.handler);
				break;
			// Status 616 is reported as a login from another device; LoginState is reset to 0 and
			// committed at once.
			case 616:
				loading.toast.setText("用户在其他设备上登陆，请重新登陆");
				loading.toast.show();
				state.putInt("LoginState", 0);
				state.commit();
				break;
			// Other statuses show the body's message field, or a network-failure text when there
			// is no body.
			default:
				if (msg.obj != null) {
					JSONObject responseJson = (JSONObject) msg.obj;
					loading.toast.setText(responseJson.optString("message"));
					loading.toast.show();
				} else {
					loading.toast.setText("连接网络失败，请检查网络");
				}
				loading.toast.show();
				break;
			}
			break;
		case 2300:
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					JSONObject strObject = (JSONObject) msg.obj;
					String picName = strObject.optString("picname");
					// The returned picname is persisted as picpath.
					state.putString("picpath", picName);
					state.commit();
				}
				break;
			case 616:
				loading.toast.setText("用户在其他设备上登陆，请重新登陆");
				loading.toast.show();
				state.putInt("LoginState", 0);
				state.commit();
				break;
			default:
				break;
			}
			break;
		case 4000:
			switch (msg.arg2) {
			case 200:
				JSONObject response = null;
				if (msg.obj != null) {
					response = (JSONObject) msg.obj;
				}
				if (response != null) {
					// The token is stored as received, then Base64-decoded; the first
					// colon-separated segment becomes the user name and the last is parsed as a
					// long and passed to dayDifference.
					String tokenEncode = response.optString("token");
					HospitalConfig.putString(loading, "State", "token",
							tokenEncode);
					if (tokenEncode != null) {

						byte[] token = null;
						try {
							token = AppState.decodeBase64(tokenEncode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						String tokenStr = new String(token);
						String expireTime = AppState
								.lastColonSegment(tokenStr);
						AppState.userName = AppState
								.firstColonSegment(tokenStr);
						HospitalConfig.putString(loading, "State", "user_name",
								AppState.userName);
						// A day difference of 16 drops the login by setting LoginState to 0, while
						// 15 keeps the token as AppState.userToken and fetches the profile as
						// request 1800.
						if (AppState.dayDifference(Long
								.parseLong(expireTime)) > 15) {
							// token失效
							HospitalConfig.putInt(loading, "State",
									"LoginState", 0);
						} else {
							AppState.userToken = tokenEncode;
							try {
								JSONObject jsonParam = null;
								HttpClient
										.getJson(
												"https://s1.hospital.example:8089/proxy/users/"
														+ UrlEncoder
																.encode(AppState.userName),
												jsonParam,
												1800,
												loading.handler);
							} catch (Exception e) {
								e.printStackTrace();
								loading.toast.setText("发生了未知错误！");
								loading.toast.show();
							}
						}
					}
				}

				// Navigation is started after any 200 reply, whether the token was kept, dropped
				// or absent.
				loading.startDelayedNavigation();

				break;
			default:
				// A failed token check calls openMyCard and commits LoginState 0 before reporting
				// the error.
				AppState.openMyCard(loading);
				state.putInt("LoginState", 0);
				state.commit();
				if (msg.obj != null) {
					JSONObject responseJson = (JSONObject) msg.obj;
					loading.toast.setText(responseJson.optString("message"));
					loading.toast.show();
				} else {
					loading.toast.setText("连接网络失败，请检查网络");
				}
				loading.toast.show();
				break;
			}
			break;
		// Unknown request codes only show a generic error toast.
		default:
			loading.toast.setText("发生了未知错误！");
			loading.toast.show();
			break;
		}
	}
}
