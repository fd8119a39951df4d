/*
 * Turns the results of the login screen's network requests into view changes, saved login state
 * and follow-up requests. Each Message carries a request code in arg1, a response status in arg2
 * and, usually, the parsed JSONObject reply in obj, or null when the connection failed.
 * handleMessage switches first on the code, then on the status. Status 200 moves the flow on by
 * swapping visible layouts, storing the token in the "State" preferences and AppState, or starting
 * another request. Most codes pass 616 to AppState.restartMyCard, and other statuses show the
 * reply's message or a network-failure text in the activity's shared toast. Login successes and
 * the 1400 update request the barcode with code 2300, and that case's success then requests the
 * profile with code 1800.
 */
package com.belrebex.hospital.shaoyf.general;

import net.HttpClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.callalix.hospital.shaoyifu.MainActivity;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one LoginActivity, whose views, toast and fields it changes directly, so messages must
 * be handled on the thread that owns those views. Every layout id it looks up must exist in the
 * activity's current content view, because findViewById returns null otherwise.
 */
class MessageHandler extends Handler {

	final LoginActivity activity;

	MessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The lint suppression covers the whole method, so new-API warnings anywhere in these branches
	 * are hidden.
	 */
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		// Only JSONException is caught here. A getString on an absent key ends the current case at
		// that call with a printed stack trace and no toast, and any preference writes or
		// visibility changes already made in that case stay in effect.
		try {
			// Labelled so that an inner case can leave this outer switch in one step; only case
			// 2300 uses the label.
			dispatch: switch (msg.arg1) {
			// Code 3: a 200 sets AppState.cardState to 2 and replaces the phone-entry block with
			// the verification block in the same place.
			case 3:
				switch (msg.arg2) {
				case 200:
					AppState.cardState = 2;
					LinearLayout llphone = (LinearLayout) activity
							.findViewById(R.id.llphone);
					LinearLayout llvsersior = (LinearLayout) activity
							.findViewById(R.id.llvsersior);
					TextView tvyanzhen = (TextView) activity
							.findViewById(R.id.tvyanzhen);
					tvyanzhen.setTextColor(Color.parseColor("#2a98cb"));
					TextView tvchonxin = (TextView) activity
							.findViewById(R.id.tvchonxinhuoqyu);

					tvchonxin.setVisibility(View.VISIBLE);
					llphone.setVisibility(View.GONE);
					llvsersior.setVisibility(View.VISIBLE);

					break;
				// This code has no 500 or 650 cases, so those statuses land here. optString gives
				// an empty toast text, not an exception, when "message" is absent.
				default:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						String message = respo.optString("message");
						activity.toast.setText(message);
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;

				}
				break;

			// Code 4: on 200 the reply's isRegisterInfo flag chooses between a confirmation dialog
			// and asking the activity to request a code directly.
			case 4:

				switch (msg.arg2) {

				case 200:
					String hasRegister = null;
					try {
						if (msg.obj != null) {
							// The comparison uses toString, so it works whatever type obj holds. A
							// reply whose text is "[]" is skipped silently, before the JSONObject
							// cast is tried.
							if (!msg.obj.toString().equals("[]")) {
								JSONObject respo = (JSONObject) msg.obj;
								// optString returns "" for a missing key, so hasRegister is never
								// null here. Any value other than exactly "true", such as "True"
								// or "", takes the else branch and requests the code at once.
								hasRegister = respo
										.optString("isRegisterInfo");
								Log.i("info", hasRegister + "===");
								if (hasRegister.equals("true")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											activity);
									// The send-code action sits on the negative button and cancel
									// on the positive one. Both listeners are given this handler.
									builder.setMessage(
											"该手机已注册，验证手机号后可直接登录")
											.setNegativeButton(
													"发送验证码",
													new CallDialogClickListener(
															MessageHandler.this))
											.setPositiveButton(
													"取消",
													new ClearPhoneClickListener(
															MessageHandler.this));
									builder.show();
								} else {
									activity.requestVerificationCode(3);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				// 500 and 650 get fixed texts whatever the body holds: an internal-error text and
				// a parameter-format text.
				case 500:
					activity.toast.setText("系统内部错误");
					activity.toast.show();
					break;
				case 650:
					activity.toast.setText("参数格式错误或不符合约定");
					activity.toast.show();
					break;
				// Unlike code 3, this uses getString. A body without "message" throws
				// JSONException, which the outer catch takes, so no toast appears.
				default:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						activity.toast.setText(respo.getString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;

				}
				break;
			// Code 5: a 200 sets AppState.cardState to 4 and swaps the validation layout for
			// ltyanzhenlogin.
			case 5:
				switch (msg.arg2) {
				case 200:
					AppState.cardState = 4;
					RelativeLayout ltMyCardValidate = (RelativeLayout) activity
							.findViewById(R.id.ltMyCardValidate);
					RelativeLayout ltyanzhenlogin = (RelativeLayout) activity
							.findViewById(R.id.ltyanzhenlogin);
					ltMyCardValidate.setVisibility(View.GONE);
					ltyanzhenlogin.setVisibility(View.VISIBLE);
					break;
				case 500:
					activity.toast.setText("系统内部错误");
					activity.toast.show();
					break;
				case 650:
					activity.toast.setText("参数格式错误或不符合约定");
					activity.toast.show();
					break;
				default:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						activity.toast.setText(respo.getString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();

					break;

				}
				break;
			// The loading view is dismissed before the status check, so every status of code 6
			// clears it.
			case 6:
				LoginActivity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					JSONObject respo = null;

					if (msg.obj != null) {

						// A non-empty reply completes the code login. The trimmed phone text is
						// read and queued for saving before the field is cleared, so clearing it
						// does not lose the value.
						if (!msg.obj.toString().equals("[]")) {
							respo = (JSONObject) msg.obj;

							SharedPreferences userdata = activity
									.getSharedPreferences("State", Activity.MODE_PRIVATE);
							SharedPreferences.Editor write = userdata.edit();
							EditText username = (EditText) activity
									.findViewById(R.id.tvPhone);
							EditText pwd = (EditText) activity
									.findViewById(R.id.inputYanzhenma);
							String tfLoginUser = username.getText().toString()
									.trim();
							write.putString("tfLoginUser", tfLoginUser);
							write.putBoolean("LoginAuto", true);
							write.putInt("LoginState", 1);
							// Editor changes are written only by commit. If "token" is missing,
							// the JSONException leaves the earlier put calls unsaved.
							String token = respo.getString("token");
							write.putString("token", token);
							write.commit();
							username.setText("");

							AppState.userToken = token;
							// Any failure while decoding sets decodedToken to an empty string, so
							// a value from an earlier session is never left behind.
							try {
								AppState.decodedToken = new String(
										AppState.decodeBase64(token));
							} catch (Exception e) {
								AppState.decodedToken = "";
							}

							// The barcode path uses AppState.userName, URL-encoded as one path
							// segment, not the phone number just typed. The 2300 passed with it
							// matches case 2300 below.
							String serverUrl = "https://api.hospital.example:8089"
									+ "/proxy/users/"
									+ UrlEncoder.encode(AppState.userName)
									+ "/barcodes";
							HttpClient.getImage(serverUrl,
									2300,
									activity.responseHandler);
							LoginActivity.loadingDialog.dismissLoadingView();
							// Case 1800 finishes the activity when clickCount is 0, so resetting
							// it here lets the later profile reply close the login screen.
							LoginActivity.clickCount = 0;

						}
					}
					break;
				case 500:
					activity.toast.setText("系统内部错误");
					activity.toast.show();
					break;
				case 650:
					activity.toast.setText("参数格式错误或不符合约定");
					activity.toast.show();
					break;
				default:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.getString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;

			// Code 616 restarts through AppState.restartMyCard whatever the status.
			case 616:
				AppState.restartMyCard((Activity) activity);
				break;

			// Code 807: a 200 hides ltMyCardHome and shows a success toast.
			case 807:
				switch (msg.arg2) {
				case 200:
					RelativeLayout ltMyCardHome = (RelativeLayout) activity
							.findViewById(R.id.ltMyCardHome);
					ltMyCardHome.setVisibility(View.GONE);
					activity.toast.setText("充值成功");
					activity.toast.show();
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;

			// Code 808: a 200 shows ltMyPN, then maps the reply's pushType to a list position and
			// calls the listener's onClick directly, with a null first argument and that position.
			case 808:
				switch (msg.arg2) {
				case 200:
					final RelativeLayout ltMyPN = (RelativeLayout) activity
							.findViewById(R.id.ltMyPN);
					ltMyPN.setVisibility(View.VISIBLE);
					if(msg.obj!=null){
						JSONObject info = (JSONObject)msg.obj; 
						// getLong throws JSONException when pushType is absent, after ltMyPN is
						// already visible.
						long push=info.getLong("pushType");
						final PushFrequencyListener spinner = new PushFrequencyListener((MyCard) activity);
						// The mapping is -1→4, 1→0, 2→1, 5→2 and 10→3, and any other value falls
						// back to 2, the same as 5. For example, pushType 7 selects position 2.
						// The int cast wraps large longs: 4294967297 becomes 1, so it selects
						// position 0.
						switch ((int)push) {
						case -1:
							spinner.onClick(null, 4);
							break;
						case 1:
							spinner.onClick(null, 0);
							break;
						case 2:
							spinner.onClick(null, 1);
							break;
						case 5:
							spinner.onClick(null, 2);
							break;
						case 10:
							spinner.onClick(null, 3);
							break;
						default:
							spinner.onClick(null, 2);
							break;
						}
					}
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;

			// Code 1000: password login. The button is looked up before the status switch, so
			// every branch can enable it again.
			case 1000:

				Button LogInBtn = (Button) activity.findViewById(R.id.btnLogin);
				switch (msg.arg2) {
				case 200:

					JSONObject obj = null;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					}
					// The success toast is shown before the token is read, so it appears even if
					// the later getString throws.
					activity.toast.setText("登录成功");
					activity.toast.show();
					TextView username = (TextView) activity
							.findViewById(R.id.tfLoginUser);
					String user = username.getText().toString().trim();
					SharedPreferences userdata = activity
							.getSharedPreferences("State", Activity.MODE_PRIVATE);
					SharedPreferences.Editor write = userdata.edit();
					// Both stored password keys are removed, so only the user name and the token
					// are kept for automatic login.
					write.putString("tfLoginUser", user);
					write.putBoolean("LoginAuto", true);
					write.remove("tfLoginPassword");
					write.putInt("LoginState", 1);
					write.putString("token", obj.getString("token"));
					write.remove("user_password");
					write.commit();
					AppState.userToken = obj.getString("token");
					try {
						AppState.decodedToken = new String(
								AppState.decodeBase64(obj.getString("token")));
					} catch (Exception e1) {
						AppState.decodedToken = "";
					}

					String serverUrl = "https://api.hospital.example:8089"
							+ "/proxy/users/"
							+ UrlEncoder.encode(AppState.userName) + "/barcodes";
					HttpClient.getImage(serverUrl,
							2300, activity.responseHandler);
					// This branch leaves the loading view open; case 2300 dismisses it when the
					// barcode reply arrives.
					LogInBtn.setEnabled(true);
					LoginActivity.loggedIn = true;
					break;
				// A 680 with no body re-enables the button but shows no toast.
				case 680:
					LoginActivity.loadingDialog.dismissLoadingView();
					LogInBtn.setEnabled(true);
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
						activity.toast.setText(obj.optString("message"));
						activity.toast.show();
					}
					break;

				case 616:
					LoginActivity.loadingDialog.dismissLoadingView();
					LogInBtn.setEnabled(true);
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					LoginActivity.loadingDialog.dismissLoadingView();
					LogInBtn.setEnabled(true);
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
						activity.toast.setText(obj.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;
			// Code 1024: logout. The loading view is dismissed before the status check.
			case 1024:
				LoginActivity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {

				case 200:
					MainActivity.loginText.setVisibility(View.VISIBLE);
					// Passes an empty alias and null tags to JPush.
					JPushInterface.setAliasAndTags(activity, "", null);
					RelativeLayout ltMyCardLogin = (RelativeLayout) activity
							.findViewById(R.id.ltMyCardLogin);
					RelativeLayout ltMyCardRegister = (RelativeLayout) activity
							.findViewById(R.id.ltMyCardRegister);
					ltMyCardRegister.setVisibility(View.GONE);
					ltMyCardLogin.setVisibility(View.VISIBLE);
					AppState.userToken = null;

					SharedPreferences userdata = activity
							.getSharedPreferences("State", Activity.MODE_PRIVATE);
					SharedPreferences.Editor write = userdata.edit();
					// Passing null to putString removes that key, so the token, user name, real
					// name and password entries are deleted, not stored as text.
					write.putInt("LoginState", 0);
					write.putString("index", "1");
					write.putString("tvRealName", null);
					write.putString("picpath", "");
					write.putString("token", null);
					write.putString("user_name", null);
					write.putString("user_password", null);
					write.commit();
					// Read after the commit. This branch never writes tfLoginUser, so the field is
					// refilled with the user from the last login.
					String tfLoginUser = userdata.getString("tfLoginUser", null);
					TextView username = (TextView) activity
							.findViewById(R.id.tfLoginUser);
					TextView pass = (TextView) activity
							.findViewById(R.id.tfLoginPass);
					username.setText(tfLoginUser);
					String tfLoginPass = userdata.getString("tfLoginPassword",
							null);
					LoginActivity.loggedIn = true;
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					LoginActivity.loadingDialog.dismissLoadingView();
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}

				break;
			// Code 1100: a 200 with a body sets AppState.cardState to 3 and swaps the validation
			// layout for the register layout. A 200 with a null body does nothing.
			case 1100:
				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						AppState.cardState = 3;
						RelativeLayout ltMyCardRegister = (RelativeLayout) activity
								.findViewById(R.id.ltMyCardRegister);
						RelativeLayout ltMyCardValidate = (RelativeLayout) activity
								.findViewById(R.id.ltMyCardValidate);
						ltMyCardValidate.setVisibility(View.GONE);
						ltMyCardRegister.setVisibility(View.VISIBLE);
					}
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						activity.toast.setText(respo.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;
			// Code 1200: login after registration. The user name is stored untrimmed as both
			// tfLoginUser and user_name, whereas code 1000 trims it.
			case 1200:
				switch (msg.arg2) {
				case 200:

					JSONObject obj;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					} else {
						obj = null;
					}
					// getString throws JSONException if "token" is absent, and then nothing in
					// this branch is saved.
					AppState.userToken = obj.getString("token");
					try {
						AppState.decodedToken = new String(
								AppState.decodeBase64(obj.getString("token")));
					} catch (Exception e1) {
						e1.printStackTrace();
						AppState.decodedToken = "";
					}

					TextView username = (TextView) activity
							.findViewById(R.id.edUserName);
					String user = username.getText().toString();
					UrlEncoder.encode(user);

					SharedPreferences userdata = activity
							.getSharedPreferences("State", Activity.MODE_PRIVATE);
					SharedPreferences.Editor write = userdata.edit();
					String token = obj.getString("token");
					write.putString("token", token);
					write.putBoolean("LoginAuto", true);
					write.putInt("LoginState", 1);
					write.putString("tfLoginUser", user);
					write.putString("user_name", user);
					write.commit();
					AppState.userToken = token;
					try {
						AppState.decodedToken = new String(
								AppState.decodeBase64(token));
					} catch (Exception e) {
						AppState.decodedToken = "";
					}

					// As in code 6, the barcode request uses AppState.userName and clickCount is
					// reset so that the profile reply closes the screen.
					String serverUrl = "https://api.hospital.example:8089"
							+ "/proxy/users/"
							+ UrlEncoder.encode(AppState.userName)
							+ "/barcodes";
					HttpClient.getImage(
							serverUrl,
							2300,
							activity.responseHandler);
					LoginActivity.clickCount = 0;
					break;

				case 680:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
						activity.toast.show();
					}
					break;

				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						activity.toast.setText(respo.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;

				}
				break;
			// Code 1400: profile update. A 200 refreshes the barcode and then switches from the
			// update layout back to the information layout.
			case 1400:
				switch (msg.arg2) {
				case 200:
					activity.toast.setText("更新成功");
					activity.toast.show();
					RelativeLayout ltMyInformation = (RelativeLayout) activity
							.findViewById(R.id.ltMyInformation);
					RelativeLayout ltMyInformationUpdate = (RelativeLayout) activity
							.findViewById(R.id.ltMyInformationUpdate);
					try {
						String serverUrl = "https://api.hospital.example:8089"
								+ "/proxy/users/"
								+ UrlEncoder.encode(AppState.userName)
								+ "/barcodes";
						HttpClient.getImage(serverUrl,
								2300, activity.responseHandler);
					} catch (Exception e) {
						activity.toast.setText("发生了未知错误！");
						activity.toast.show();
					}
					ltMyInformation.setVisibility(View.VISIBLE);
					ltMyInformationUpdate.setVisibility(View.GONE);
					break;
				// 615 shows a fixed text saying that verified information cannot be changed.
				case 615:
					activity.toast.setText("已验证的信息无法修改");
					activity.toast.show();
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;
			// Code 1800: profile reply. The login layout is shown and the loading view dismissed
			// before the status check, so every status gets both.
			case 1800:
				RelativeLayout ltMyCardLogin = (RelativeLayout) activity
						.findViewById(R.id.ltMyCardLogin);
				ltMyCardLogin.setVisibility(View.VISIBLE);
				LoginActivity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					JSONObject obj = null;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					}
					// Copies the name, id-card and health-card numbers into AppState for other
					// screens.
					AppState.userName = obj.getString("name");
					String realName = obj.getString("realName") != "null" ? obj
							.getString("realName")
							: null;
					if (obj.getString("createTime") != "null") {
						obj.getString("createTime");
					}
					String sex = obj.getString("sex") != "null" ? obj
							.getString("sex")
							: null;
					String brith = null;
					String idCardNum = null;
					String userMail = null;
					String userPhone = null;
					String medicalId = null;
					if (obj.getString("birthday") != "null") {
						brith = obj.getString("birthday");
						AppState.ageFromBirthday(brith);
					}
					if (obj.getString("idCardNum") != "null") {
						idCardNum = obj.getString("idCardNum");
						AppState.idCardNum = obj.getString("idCardNum");
					}
					if (obj.getString("healthCardNum") != "null") {
						obj.getString("healthCardNum");
						AppState.healthCardNum = obj.getString("healthCardNum");
					}
					if (obj.getString("bankCardNum") != "null") {
						obj.getString("bankCardNum");
					}
					userMail = obj.getString("mail") != "null" ? obj
							.getString("mail") : null;
					if (obj.getString("phoneNum") != "null") {
						userPhone = obj.getString("phoneNum");
						// The phone number is registered as the JPush alias for this device.
						JPushInterface.setAliasAndTags(activity,
								userPhone, null);
					}
					// optString stores "" when the reply has no medicalId.
					medicalId = obj.optString("medicalId");
					// The activity fields map to views as follows: infoView shows the real name,
					// nameView the sex, phoneView the birthday, timerView the id-card number,
					// labelView the mail and buttonView the phone number. titleView is looked up
					// but not written here.
					activity.titleView = (TextView) activity
							.findViewById(R.id.name);
					activity.infoView = (TextView) activity
							.findViewById(R.id.tvRealName);
					activity.nameView = (TextView) activity
							.findViewById(R.id.tvSex);
					activity.phoneView = (TextView) activity
							.findViewById(R.id.tvBrith);
					activity.timerView = (TextView) activity
							.findViewById(R.id.tvIdcardNum);
					activity.labelView = (TextView) activity
							.findViewById(R.id.tvMail);
					activity.buttonView = (TextView) activity
							.findViewById(R.id.tvPhoneNumber);
					SharedPreferences userdata = activity
							.getSharedPreferences("State", Activity.MODE_PRIVATE);
					SharedPreferences.Editor write = userdata.edit();
					write.putString("tvIdcardNum", idCardNum);
					write.putString("tvRealName", realName);
					write.putString("user_name", AppState.userName);
					// activity.savedToken holds the "picname" that case 2300 read from the barcode
					// reply, and it is saved as picpath.
					write.putString("picpath", activity.savedToken);
					write.putString("medicalId", medicalId);
					write.commit();
					activity.infoView.setText(realName);
					activity.nameView.setText(sex);
					activity.phoneView.setText(brith);
					activity.timerView.setText(idCardNum);
					activity.labelView.setText(userMail);
					activity.buttonView.setText(userPhone);
					Button btnUpdateMyCard = (Button) activity
							.findViewById(R.id.btnSaveUpdate);
					// A view keeps only its last listener, so case 2200 later replaces this
					// RefreshClickListener on the same button with a QueryClickListener.
					btnUpdateMyCard
							.setOnClickListener(new RefreshClickListener(
									MessageHandler.this));
					// clickCount is 0 after cases 6 and 1200, so a profile reply that follows a
					// login closes the activity. The default branch does the same, so a failed
					// fetch closes it too.
					if (LoginActivity.clickCount == 0) {
						activity.finish();
					}
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					LoginActivity.loadingDialog.dismissLoadingView();
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					if (LoginActivity.clickCount == 0) {
						activity.finish();
					}
					break;
				}
				break;
			// Code 2200: fills the update form. The braces scope its locals, and the update layout
			// is shown before the status check, whatever the status.
			case 2200: {
				RelativeLayout ltMyInformationUpdate = (RelativeLayout) activity
						.findViewById(R.id.ltMyInformationUpdate);
				RelativeLayout ltMyCardRegister = (RelativeLayout) activity
						.findViewById(R.id.ltMyCardRegister);
				ltMyCardRegister.setVisibility(View.GONE);
				ltMyInformationUpdate.setVisibility(View.VISIBLE);
				switch (msg.arg2) {
				case 200:
					JSONObject obj = null;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					}
					EditText edRealName = (EditText) activity
							.findViewById(R.id.edRealName);
					EditText edBrith = (EditText) activity
							.findViewById(R.id.edBrith);
					TextView edIdcardNum = (TextView) activity
							.findViewById(R.id.edIdcardNum);
					TextView edMail = (TextView) activity
							.findViewById(R.id.edMail);
					TextView edsex = (TextView) activity
							.findViewById(R.id.edsex);
					EditText edPhoneNum = (EditText) activity
							.findViewById(R.id.edPhoneNum);
					EditText edRealName2 = (EditText) activity
							.findViewById(R.id.edRealName);
					// AppState.userName is replaced by the reply's name, which later barcode and
					// profile URLs use.
					AppState.userName = obj.getString("name");
					if (obj.getString("realName") != "null") {
						String realName = obj.getString("realName");
						edRealName.setText(realName);
						edRealName2.setText(realName);
					}
					obj.getString("createTime");
					if (obj.getString("sex") != "null") {
						edsex.setText(obj.getString("sex"));
					}
					if (obj.getString("birthday") != "null") {
						edBrith.setText(obj.getString("birthday"));
					}
					if (obj.getString("idCardNum") != "null") {
						String idCardNum = obj.getString("idCardNum");
						AppState.idCardNum = obj.getString("idCardNum");
						edIdcardNum.setText(idCardNum);
					}
					if (obj.getString("mail") != "null") {
						edMail.setText(obj.getString("mail"));
					}
					if (obj.getString("phoneNum") != "null") {
						edPhoneNum.setText(obj.getString("phoneNum"));
					}
					// Saving the form goes through QueryClickListener, which is given this
					// handler.
					Button btnSaveUpdate = (Button) activity
							.findViewById(R.id.btnSaveUpdate);
					btnSaveUpdate
							.setOnClickListener(new QueryClickListener(
									MessageHandler.this));
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;
			}
			// Code 2300: barcode reply. On 200 the "picname" field is kept in activity.savedToken
			// for case 1800 to save.
			case 2300:

				LoginActivity.loadingDialog.dismissLoadingView();

				switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						JSONObject respo = (JSONObject) msg.obj;
						activity.savedToken = respo.getString("picname");
					}

					try {

						String serverUrl = "https://api.hospital.example:8089" + "/proxy/users/"
								+ UrlEncoder.encode(AppState.userName);
						HttpClient.getJson(serverUrl,
								null, 1800,
								activity.responseHandler);
					} catch (Exception e) {
						activity.toast.setText("发生了未知错误！");
						activity.toast.show();
					}
					// the profile has been requested already, skip the request below
					break dispatch;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				default:
					break;
				}
				// Only a 200 skips this. Every other status reaches here, so the profile is still
				// requested after a failed barcode fetch.
				try {

					String serverUrl = "https://api.hospital.example:8089" + "/proxy/users/"
							+ UrlEncoder.encode(AppState.userName);
					HttpClient.getJson(serverUrl,
							null, 1800,
							activity.responseHandler);
				} catch (Exception e) {
					activity.toast.setText("发生了未知错误！");
					activity.toast.show();
				}
				break;
			// Code 2400: password change. A 200 stores the new token in AppState and preferences,
			// shows a toast and closes the activity.
			case 2400:
				LoginActivity.loadingDialog.dismissLoadingView();
				switch (msg.arg2) {
				case 200:
					JSONObject obj = null;
					if (msg.obj != null) {
						obj = (JSONObject) msg.obj;
					}

					AppState.userToken = obj.getString("token");
					SharedPreferences userdata = activity
							.getSharedPreferences("State", Activity.MODE_PRIVATE);
					SharedPreferences.Editor write = userdata.edit();
					String token = obj.getString("token");
					write.putString("token", token);
					write.commit();
					activity.toast.setText("修改成功");
					activity.toast.show();
					activity.finish();
					break;
				case 616:
					AppState.restartMyCard((Activity) activity);
					break;
				// 606 shows a fixed text saying that the old password was entered wrongly.
				case 606:
					activity.toast.setText("旧密码输入有误");
					activity.toast.show();
					break;
				default:
					LoginActivity.loadingDialog.dismissLoadingView();
					if (msg.obj != null) {
						JSONObject info = (JSONObject) msg.obj;
						activity.toast.setText(info.optString("message"));
					} else {
						activity.toast.setText("连接网络失败，请检查网络");
					}
					activity.toast.show();
					break;
				}
				break;

			// For unknown request codes, a "[]" body also counts as no body and gets the
			// network-failure text.
			default:
				LoginActivity.loadingDialog.dismissLoadingView();
				if (msg.obj != null && !msg.obj.toString().equals("[]")) {
					JSONObject respo = (JSONObject) msg.obj;
					activity.toast.setText(respo.optString("message"));
				} else {
					activity.toast.setText("连接网络失败，请检查网络");
				}
				activity.toast.show();
				break;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
}
