/*
 * Static helpers and shared state for the login, registration, card and profile screens. Each
 * method finds views by id on the activity it is given, checks input with toasts, and sends
 * requests through HttpClient; the replies go to that activity's responseHandler. Static fields
 * such as userName and password are set by login and registration, then read to build per-user
 * paths for barcodes, logout and push config. cardState records which registration panel is
 * showing, and onRegCancelClicked reads it to step back one panel. A few methods write flags to
 * the "State" preferences before opening MyCard, and the rest are plain utilities for colon
 * splitting, day and age arithmetic, Base64 and file writing.
 */
package com.belrebex.hospital.shaoyf.general;

import net.HttpClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.IdCardValidator;
import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.departmentlist.LandScapeActivity;
import com.callalix.hospital.shaoyifu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class-wide suppression covers the pattern-only SimpleDateFormat in ageFromBirthday, which
 * lint flags because it uses the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class AppState {

	/**
	 * Tracks which card panel step is showing. It starts at 100, login sets 101 and
	 * showValidateCard sets 1. onRegCancelClicked acts only on 1, 2 and 3, stepping 3 to 2 and 2
	 * to 1, so any other value makes that back button do nothing.
	 */
	public static int cardState = 100;

	// --------application state part
	static Intent launchIntent = null;

	public static String userToken = null;

	// ------ user info
	public static String decodedToken = null;

	/**
	 * Stays "unknow" until login or registration overwrites it. The barcode, logout and
	 * push-config paths URL-encode whatever value it holds at call time.
	 */
	public static String userName = "unknow";

	public static String phoneNumber = null;

	public static String idCardNum = null;

	public static String healthCardNum = null;

	/**
	 * Set by login from the raw text field before the empty check, so it can hold an empty string
	 * after a rejected attempt.
	 */
	public static String password = null;

	/**
	 * Counts whole days between now and the given epoch-millisecond timestamp. Both values are
	 * shifted forward seven hours before integer division into days, so day boundaries fall seven
	 * hours before UTC midnight. A timestamp exactly 24 hours ago gives 1 and one from earlier the
	 * same shifted day gives 0. Future timestamps give negative results.
	 */
	public static int dayDifference(long date) {
		long time = System.currentTimeMillis();
		time = time + 7 * 60 * 60 * 1000;
		// The divisions are all on longs, so the quotient is already truncated before Math.ceil
		// sees it.
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000);
		date = date + 7 * 60 * 60 * 1000;
		long rdate = (long) Math.ceil(date / 24 / 60 / 60 / 1000);
		time = day - rdate;
		Log.v("q", "相差天数time=" + time + "记录天数=" + rdate);
		return (int) time;

	}

	/**
	 * Returns the text after the last colon, for example "a:b:c" gives "c" and "abc" gives "abc".
	 * split drops trailing empty pieces, so "a:b:" gives "b". Null or empty input returns "".
	 */
	public static String lastColonSegment(String text) {
		String sec = "";
		if (text != null && !text.equals("")) {
			String[] secs = text.split(":");
			sec = secs[secs.length - 1];
		}
		return sec;
	}

	/**
	 * Toggles the card panel between a collapsed and an expanded height. Any height above 100
	 * collapses to 100; otherwise it expands to the screen height minus 80, so a 1280-pixel-tall
	 * display gives 1200. requestLayout is needed because only the LayoutParams object is changed
	 * in place, not reassigned.
	 */
	public static void resizeMyCardLayout(Activity acti) {
		RelativeLayout ltMyCard = (RelativeLayout) acti.findViewById(R.id.ltMyCard);
		if(ltMyCard.getLayoutParams().height>100){
			ltMyCard.getLayoutParams().height=100;
		}else{
		Display display = acti.getWindowManager().getDefaultDisplay(); 
		int swidth = display.getWidth();
		int sheight = display.getHeight();
		ltMyCard.getLayoutParams().height=sheight-80;
		}
		ltMyCard.requestLayout();
	}

	/**
	 * Reads both login fields into the shared userName and password, then posts them with a
	 * hospitalName header, passing 1000 with the response handler. JSONObject.quote escapes quotes
	 * and backslashes in the user's text so the hand-built body stays valid JSON. The login button
	 * is disabled once the request is sent, and clickCount is reset on every call, even when the
	 * fields are empty.
	 */
	public static void login(LoginActivity activity) {
		// 101 is set here even when the empty-field check below rejects the attempt.
		cardState = 101;
		LoginActivity.clickCount = 0;
		EditText tfLoginUser = (EditText) activity
				.findViewById(R.id.tfLoginUser);
		EditText tfLoginPass = (EditText) activity
				.findViewById(R.id.tfLoginPass);
		AppState.userName = tfLoginUser.getText() + "";
		AppState.password = tfLoginPass.getText() + "";
		String content = "{\"name\":" + JSONObject.quote(tfLoginUser.getText() + "")
				+ ",\"password\":" + JSONObject.quote(tfLoginPass.getText() + "") + ","
				+ "\"deviceType\":\"android\"}";

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tfLoginPass.getWindowToken(), 0);
		// Only headers.put can throw JSONException here; the request body is built as a plain
		// string above.
		try {
			JSONObject headers = new JSONObject();
			headers.put("hospitalName", "samplehospital");
			if (AppState.userName
					.equals("") || AppState.password.equals("")) {
				Toast.makeText(activity, "健康通或密码不能为空", 1000).show();
			} else {
				LoginActivity.loadingDialog.showLoadingView("正在登录……", activity);
				HttpClient
						.postJson(
								"https://app-server.example:8089/proxy/users/login",
								headers, content, 1000, activity.responseHandler);
				Button btnLogin = (Button) activity.findViewById(R.id.btnLogin);
				btnLogin.setEnabled(false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void hideKeyboard(LoginActivity activity, TextView thv) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(thv.getWindowToken(), 0);
	}

	/**
	 * Builds the profile JSON from the edit form first, then checks the fields in order and stops
	 * at the first failure with a toast. The real name must be non-blank and at least 2 characters
	 * after trimming. The ID number must be non-blank and pass IdCardValidator on its untrimmed
	 * text. Mail is optional: when blank the update is posted at once; otherwise it must match
	 * Patterns.EMAIL_ADDRESS. The path uses the userName parameter, not the shared field.
	 */
	public static void submitUserInfo(LoginActivity activity, String userName) {

		Log.v("q", "tvRealName=" + userName);
		JSONObject obj = null;
		String info = null;
		EditText edRealName = (EditText) activity.findViewById(R.id.edRealName);
		TextView edMail = (TextView) activity.findViewById(R.id.edMail);
		TextView edsex = (TextView) activity.findViewById(R.id.edsex);
		EditText edBrith = (EditText) activity.findViewById(R.id.edBrith);
		TextView edIdcardNum = (TextView) activity
				.findViewById(R.id.edIdcardNum);
		hideKeyboard(activity, edRealName);
		hideKeyboard(activity, edIdcardNum);

		try {
			obj = new JSONObject();
			obj.put("name", userName);
			obj.put("realName", edRealName.getText());
			obj.put("birthday", edBrith.getText());
			obj.put("sex", edsex.getText());
			obj.put("mail", edMail.getText());
			obj.put("idCardNum", edIdcardNum.getText());
			// If a put throws, info stays null and the postText calls below would send null.
			info = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (edRealName.getText().toString().trim().equals("")) {
			activity.toast.setText("请填写真实姓名");
			activity.toast.show();
		} else if (edRealName.getText().toString().trim().length() < 2) {
			activity.toast.setText("姓名必须多于2个字");
			activity.toast.show();
		} else if (edIdcardNum.getText().toString().trim().equals("")) {
			activity.toast.setText("请填写身份证号码");
			activity.toast.show();
		} else if (!IdCardValidator.isValid(edIdcardNum.getText().toString())) {
			activity.toast.setText("输入的身份证号码有误，请重新输入");
			activity.toast.show();
		} else if (edMail.getText().toString().trim().equals("")) {
			HttpClient
					.postText(
							"https://app-server.example:8089/proxy/users/"
									+ UrlEncoder.encode(userName), info,
							1400, activity.responseHandler);
		} else if (!Patterns.EMAIL_ADDRESS.matcher(edMail.getText().toString().trim()).matches()) {
			activity.toast.setText("输入的邮箱有误，请重新输入");
			activity.toast.show();
		} else {
			HttpClient
					.postText(
							"https://app-server.example:8089/proxy/users/"
									+ UrlEncoder.encode(userName), info,
							1400, activity.responseHandler);
		}

	}

	/**
	 * Writes the bytes to external-storage-root/path/fileName, creating missing folders and the
	 * file first. With append false the file is overwritten from the start. Nothing is written
	 * when storage is not mounted, and any exception is only logged, so callers cannot tell a
	 * failure from a success.
	 */
	public static void writeFileToStorage(String fileName, String path,
			byte[] content, boolean append) {
		// 仅在外部存储已挂载时写入
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 定义流
			FileOutputStream fos = null;
			try {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File sdFile = new File(sdCardDir.getAbsolutePath() + "/" + path);
				if (!sdFile.exists()) {
					sdFile.mkdirs();
				}
				File myFile = new File(sdFile + File.separator + fileName);
				Log.v("q", "File myFile==" + myFile.toString());
				if (!myFile.exists()) {
					myFile.createNewFile();
				}
				fos = new FileOutputStream(myFile, append);

				// 写入内容
				fos.write(content);

			} catch (Exception e) {
				// 错误
				Log.v("q", "error:" + e);
				e.printStackTrace();
			} finally {
				// relase file handler
				if (fos != null)
					try {
						fos.close();
					} catch (Exception e) {
						Log.v("q",
								"failed to close stream due to "
										+ e.getMessage());
					}
			}
		}
	}

	/**
	 * Only 1200 and 1000 count as non-errors, so isErrorCode(1200) is false and isErrorCode(404)
	 * is true.
	 */
	public static boolean isErrorCode(int errCode) {
		return errCode != 1200 && errCode != 1000;
	}

	/**
	 * Checks run in order, and only the first failure is toasted. "" fails as empty, "12a456"
	 * fails the digit check because Pattern.matches needs the whole string to match, and "12345"
	 * passes the digit check but fails the exact-length-6 rule.
	 */
	public static boolean validateCaptcha(String captcha, LoginActivity activity) {
		boolean valid = true;

		if (captcha.length() == 0) {
			activity.toast.setText("验证码不能为空");
			activity.toast.show();
			valid = false;
		} else if (Pattern.matches("^[0-9]*", captcha) == false) {
			activity.toast.setText("验证码只能为数字");
			activity.toast.show();
			valid = false;
		} else if (captcha.length() != 6) {
			activity.toast.setText("请输入正确的验证码");
			activity.toast.show();
			valid = false;
		}

		return valid;
	}

	/**
	 * Returns the text before the first colon, for example "a:b" gives "a". Text with no colon is
	 * returned whole, and null or empty returns "".
	 */
	public static String firstColonSegment(String text) {

		String sec = "";
		if (text != null && !text.equals("")) {
			String[] frs = text.split(":");
			sec = frs[0];
		}

		return sec;
	}

	/**
	 * Sets the panel step to 1, which onRegCancelClicked treats as returning to the login panel.
	 */
	public static void showValidateCard(Activity activity) {
		cardState = 1;
		RelativeLayout tabLogin = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardLogin);
		RelativeLayout tabValidate = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardValidate);
		tabLogin.setVisibility(View.GONE);
		tabValidate.setVisibility(View.VISIBLE);
	}

	/**
	 * The legal-agreement checkbox must be ticked before the phone is validated. If both pass, the
	 * raw phone text is appended to the isRegister path and fetched with 4 as the request
	 * argument. The code field is enabled before either check, so it stays enabled even when the
	 * request is never sent.
	 */
	public static void sendCaptcha(LoginActivity activity) {
		Button btnCaptcha = (Button) activity.findViewById(R.id.btnCaptcha);
		EditText tvVeris = (EditText) activity.findViewById(R.id.tvVeris);
		tvVeris.setEnabled(true);
		EditText text = (EditText) activity.findViewById(R.id.tvPhone);
		KeyboardUtils.hideKeyboard(activity, text);
		CheckBox checkBox = (CheckBox) activity.findViewById(R.id.regCheckBox);
		if (!checkBox.isChecked()) {
			Toast.makeText(activity, "请同意法律声明", Toast.LENGTH_SHORT).show();

		} else {
			if (AppState.validatePhone(text.getText().toString(), activity)) {
				String path = "https://app-server.example:8089/proxy/vericodes/isRegister"
						+ "/" + text.getText();
				try {
					HttpClient.getJson(path, null, 4,
							activity.responseHandler);
				} catch (Exception e) {
					e.printStackTrace();
					activity.toast.setText("发生了未知错误！");
					activity.toast.show();
				}
			}
		}
	}

	/**
	 * Same ordered checks as validateCaptcha, but requiring exactly 11 digits. For example
	 * "1381234567" has only 10 digits, so it fails on length.
	 */
	public static boolean validatePhone(String phone, LoginActivity activity) {
		boolean valid = true;

		if (phone.length() == 0) {
			activity.toast.setText("手机号码不能为空");
			activity.toast.show();
			valid = false;
		} else if (Pattern.matches("^[0-9]*", phone) == false) {
			activity.toast.setText("号码只能为数字");
			activity.toast.show();
			valid = false;
		} else if (phone.length() != 11) {
			activity.toast.setText("输入手机号位数不正确");
			activity.toast.show();
			valid = false;
		}
		return valid;
	}

	public static void openFindMyKey(Activity acti) {
		Intent i = new Intent();
		i.setClass(acti, FindMyKey.class);
		acti.startActivity(i);
	}

	/**
	 * Moves the whole task to the background instead of finishing the activity, so the screen
	 * stays alive for when the user returns.
	 */
	public static void sendToBackground(LoginActivity activity) {
		activity.moveTaskToBack(true);
		activity.overridePendingTransition(R.anim.push_up_out,
				R.anim.push_up_finish);
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed padding; callers get no fallback
	 * here.
	 */
	@SuppressLint("NewApi")
	public static byte[] decodeBase64(String content) {
		return Base64.decode(content, Base64.DEFAULT);
	}

	/**
	 * 通过生日计算年龄
	 */
	@SuppressWarnings("deprecation")
	public static int ageFromBirthday(String birthday) {
		Date date = new Date();// 系统当前时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		int age = 0;
		try {
			// 用系统当前时间-输入的生日
			Date birth = format.parse(birthday);
			age = date.getYear() - birth.getYear();
			if (date.getMonth() < birth.getMonth()
					|| (date.getMonth() == birth.getMonth() && date.getDate() < birth.getDate())) {
				age--;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return age;

	}

	/**
	 * The empty buttonName extra here, the "1" in openUpdateCard and the preference flags are the
	 * values this class passes to MyCard.
	 */
	public static void openMyCard(Activity acti) {
		Intent i = new Intent();
		i.setClass(acti, MyCard.class);
		i.putExtra("buttonName", "");
		acti.startActivity(i);
		acti.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

	}

	public static void showMyInformation(LoginActivity activity) {
		RelativeLayout tabMyInformation =(RelativeLayout)activity.findViewById(R.id.ltMyInformation);
		RelativeLayout tabMyCardHome =(RelativeLayout)activity.findViewById(R.id.ltMyCardHome);
		tabMyCardHome.setVisibility(View.GONE);
		tabMyInformation.setVisibility(View.VISIBLE);
	
		
	}

	/**
	 * Resets LoginState to 0 and sets isnotlogin before reopening MyCard, then finishes the
	 * current screen. commit writes the preferences synchronously, so they are stored before the
	 * new activity starts.
	 */
	public static void restartMyCard(Activity activity) {
		Intent i = new Intent();
		SharedPreferences sp = activity.getSharedPreferences("State",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("LoginState", 0);
		editor.putBoolean("isnotlogin", true);
		editor.commit();
		Log.v("q", "run here  MyCardClickedchongxin");
		i.setClass(activity, MyCard.class);
		i.putExtra("buttonName", "");
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		activity.finish();
	}

	/**
	 * The barcode request is sent before finish, and its reply goes to the handler of the activity
	 * being closed.
	 */
	public static void backAndRefreshBarcodes(LoginActivity activity) {
		HttpClient.getImage(
				"https://app-server.example:8089/proxy/users/"
						+ UrlEncoder.encode(AppState.userName) + "/barcodes",
				2300, activity.responseHandler);
		activity.finish();
	}

	/**
	 * Sets the isupdate preference and clickCount to 1, and passes buttonName "1" where the other
	 * MyCard launches pass an empty string. It then starts MyCard and asks ActivityStack to finish
	 * every tracked activity.
	 */
	public static void openUpdateCard(Activity activity2) {
		Intent i = new Intent();
		SharedPreferences sp = activity2.getSharedPreferences("State",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isupdate", true);
		editor.commit();
		Log.v("q", "run here MyCardClickedupdate");
		i.setClass(activity2, MyCard.class);
		LoginActivity.clickCount = 1;
		i.putExtra("buttonName", "1");
		activity2.startActivity(i);
		activity2.overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
		ActivityStack.getInstance().finishAll();
	}

	/**
	 * The loading view is attached to the static appContext, not the passed activity. The logout
	 * post sends no headers and no body, with 1024 as the request argument.
	 */
	public static void logout(LoginActivity activity) {
		LoginActivity.loadingDialog.showLoadingView("正在退出中……", LoginActivity.appContext);
		HttpClient
				.postJson(
						"https://app-server.example:8089/proxy/users/"
								+ UrlEncoder.encode(AppState.userName)
								+ "/logout", null, null, 1024,
						activity.responseHandler);
	}
	
	public static void showLoginPanel(LoginActivity activity) {
		RelativeLayout ltMyCardHome = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardHome);
		RelativeLayout tabLogin = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardLogin);
		ltMyCardHome.setVisibility(View.GONE);
		tabLogin.setVisibility(View.VISIBLE);
	}

	public static void cancelInformationUpdate(LoginActivity acti) {
		RelativeLayout tabMyInformation =(RelativeLayout)acti.findViewById(R.id.ltMyInformation);
		RelativeLayout ltMyInformationUpdate =(RelativeLayout)acti.findViewById(R.id.ltMyInformationUpdate);
		ltMyInformationUpdate.setVisibility(View.GONE);
		tabMyInformation.setVisibility(View.VISIBLE);
	}

	public static void showHomeCard(LoginActivity activity) {
		RelativeLayout ltMyCardHome =(RelativeLayout)activity.findViewById(R.id.ltMyCardHome);
		ltMyCardHome.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the keyboard for MyCard's three static password fields before finishing. Those fields
	 * must already be set, or getWindowToken throws a NullPointerException.
	 */
	public static void closeCard(LoginActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(MyCard.newPassword.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(MyCard.oldPassword.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(MyCard.confirmPassword
				.getWindowToken(), 0);
		activity.finish();

	}

	/**
	 * Requests push configuration for the current shared userName with 808 as the request
	 * argument. Any exception while sending is only printed, with no user message.
	 */
	public static void fetchPnConfig(LoginActivity activity) {
		String path = "https://app-server.example:8089/proxy/users"
				+ "/" + UrlEncoder.encode(AppState.userName)
				+ "/getpnconfig";
		try {
			HttpClient.getJson(path, null, 808,
					activity.responseHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void loadBarcodes(LoginActivity activity) {
		LoginActivity.loadingDialog.showLoadingView("正在加载……", LoginActivity.appContext);
		HttpClient.getImage(
				"https://app-server.example:8089/proxy/users/"
						+ UrlEncoder.encode(AppState.userName) + "/barcodes",
				2300, activity.responseHandler);
	}

	/**
	 * The new and confirm fields must match before anything else is checked. Next, all three
	 * fields must be non-empty. The length rule rejects only when both new entries are under 6
	 * characters, but since they already match it works as "new password under 6 is rejected":
	 * "12345" fails and "123456" passes. The user name comes from the "user_name" preference,
	 * which onbtnRegisterClicked writes, not from the shared userName field.
	 */
	public static void onChargePwdClicked(LoginActivity activity) {
		EditText edPwd_changed = (EditText) activity
				.findViewById(R.id.edPwd_changed);
		EditText edPwd_sure = (EditText) activity.findViewById(R.id.edPwd_sure);
		EditText edPwd_old = (EditText) activity.findViewById(R.id.edPwd_old);
		if (edPwd_changed.getText().toString().equals(
				edPwd_sure.getText().toString())) {
			SharedPreferences sp = activity.getSharedPreferences("State",
					Activity.MODE_PRIVATE);
			String username = sp.getString("user_name", null);
			Log.v("q", "username:" + username);
			String Password = "{\"password\":"
					+ JSONObject.quote(edPwd_changed.getText().toString())
					+ ",\"oldPassword\":"
					+ JSONObject.quote(edPwd_old.getText().toString()) + "}";
			if (edPwd_changed.getText().toString().equals("")
					|| edPwd_sure.getText().toString().equals("")
					|| edPwd_old.getText().toString().equals("")) {
				Toast.makeText(activity, "三个选项都必须填写", 1000).show();
			} else if (edPwd_changed.getText().toString().length() < 6
					&& edPwd_sure.getText().toString().length() < 6) {
				Toast.makeText(activity, "密码必须大于5位", 1000).show();
			} else {
				LoginActivity.loadingDialog.showLoadingView("正在加载……", LoginActivity.appContext);
				HttpClient
						.postText(
								"https://app-server.example:8089/proxy/users/"
										+ UrlEncoder.encode(username)
										+ "/changepw", Password, 2400,
								activity.responseHandler);
			}

		} else {
			activity.toast.setText("两次密码不一致");
			activity.toast.show();

		}

	}

	/**
	 * Like cancelInformationUpdate, but also re-fetches the barcode image so the card view shows
	 * current data.
	 */
	public static void onMyCardCancelClicked(LoginActivity activity) {
		RelativeLayout tabMyInformation = (RelativeLayout) activity
				.findViewById(R.id.ltMyInformation);
		RelativeLayout ltMyInformationUpdate = (RelativeLayout) activity
				.findViewById(R.id.ltMyInformationUpdate);
		ltMyInformationUpdate.setVisibility(View.GONE);
		tabMyInformation.setVisibility(View.VISIBLE);
		HttpClient.getImage(
				"https://app-server.example:8089/proxy/users/"
						+ UrlEncoder.encode(AppState.userName) + "/barcodes",
				2300, activity.responseHandler);
	}

	/**
	 * Acts as a back button over the registration steps. Step 1 returns to login. Step 2 goes back
	 * to phone entry with the validate panel shown. Step 3 goes back to code entry and sets the
	 * step to 2.
	 */
	public static void onRegCancelClicked(LoginActivity activity) {

		RelativeLayout tabValidate = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardValidate);
		RelativeLayout tabRegister = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardRegister);
		RelativeLayout tabLogin = (RelativeLayout) activity
				.findViewById(R.id.ltMyCardLogin);
		LinearLayout llphone = (LinearLayout) activity
				.findViewById(R.id.llphone);
		LinearLayout llvsersior = (LinearLayout) activity
				.findViewById(R.id.llvsersior);
		TextView tvchonxinhuoqyu = (TextView) activity
				.findViewById(R.id.tvchonxinhuoqyu);

		Log.i("info", cardState + "==index");
		switch (cardState) {
		case 1:
			tabLogin.setVisibility(View.VISIBLE);
			tabRegister.setVisibility(View.GONE);
			tabValidate.setVisibility(View.GONE);
			break;
		case 2:
			cardState = 1;
			TextView tvyanzhen = (TextView) activity
					.findViewById(R.id.tvyanzhen);
			tvyanzhen.setTextColor(Color.parseColor("#000000"));
			tabRegister.setVisibility(View.GONE);
			tabValidate.setVisibility(View.VISIBLE);
			llphone.setVisibility(View.VISIBLE);
			llvsersior.setVisibility(View.GONE);
			tvchonxinhuoqyu.setVisibility(View.GONE);
			break;
		case 3:
			cardState = 2;
			tabRegister.setVisibility(View.GONE);
			tabValidate.setVisibility(View.VISIBLE);
			llphone.setVisibility(View.GONE);
			llvsersior.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Only the phone field is validated here; the code is sent as entered in a JSON body to the
	 * path for that phone, with 1100 as the request argument.
	 */
	public static void onSubmitClicked(LoginActivity activity) {
		TextView tvPhone = (TextView) activity.findViewById(R.id.tvPhone);
		TextView tvVeris = (TextView) activity.findViewById(R.id.tvVeris);
		if (AppState.validatePhone(tvPhone.getText().toString(), activity)) {
			String content = "{\"code\":" + JSONObject.quote(tvVeris.getText() + "") + "}";
			HttpClient.postText(
					"https://app-server.example:8089/proxy/vericodes/"
							+ tvPhone.getText(), content, 1100,
					activity.responseHandler);

		}
	}

	/**
	 * Copies each displayed profile value into its matching edit field before swapping panels, so
	 * submitUserInfo later reads the current values rather than empty fields.
	 */
	public static void onUpdateClicked(LoginActivity activity) {
		RelativeLayout LTMINFO = (RelativeLayout) activity
				.findViewById(R.id.ltMyInformation);
		RelativeLayout LTMINFOUP = (RelativeLayout) activity
				.findViewById(R.id.ltMyInformationUpdate);
		TextView tvRealName_show = (TextView) activity
				.findViewById(R.id.tvRealName);
		TextView tvsex_show = (TextView) activity.findViewById(R.id.tvSex);
		TextView tvBrith_show = (TextView) activity.findViewById(R.id.tvBrith);
		TextView tvIdcardNum_show = (TextView) activity
				.findViewById(R.id.tvIdcardNum);
		TextView tvMail_show = (TextView) activity.findViewById(R.id.tvMail);
		TextView tvPhoneNumber_show = (TextView) activity
				.findViewById(R.id.tvPhoneNumber);
		EditText edRealName_update = (EditText) activity
				.findViewById(R.id.edRealName);
		EditText edBrith_update = (EditText) activity.findViewById(R.id.edBrith);
		TextView edIdcardNum_update = (TextView) activity
				.findViewById(R.id.edIdcardNum);
		TextView edMail_update = (TextView) activity.findViewById(R.id.edMail);
		EditText edPhoneNum_update = (EditText) activity
				.findViewById(R.id.edPhoneNum);
		TextView edsex = (TextView) activity.findViewById(R.id.edsex);
		edsex.setText(tvsex_show.getText());
		edRealName_update.setText(tvRealName_show.getText());
		edMail_update.setText(tvMail_show.getText());
		edBrith_update.setText(tvBrith_show.getText());
		edIdcardNum_update.setText(tvIdcardNum_show.getText());
		edPhoneNum_update.setText(tvPhoneNumber_show.getText());
		LTMINFO.setVisibility(View.GONE);
		LTMINFOUP.setVisibility(View.VISIBLE);
	}

	public static void onbtnBack_nineClicked(LoginActivity activity) {
		activity.finish();
	}

	public static void onbtnBack_twoClicked(LoginActivity activity) {
		HttpClient.getImage(
				"https://app-server.example:8089/proxy/users/"
						+ UrlEncoder.encode(AppState.userName) + "/barcodes",
				2300, activity.responseHandler);
		activity.finish();
	}

	/**
	 * The typed name is stored in the shared userName and in the "user_name" preference, with
	 * LoginState set to 0, before the passwords are compared. It is kept even when the mismatch
	 * toast stops the request. On a match it posts name, password and phone with the hospitalName
	 * header, using 1200 as the request argument.
	 */
	public static void onbtnRegisterClicked(LoginActivity activity) {
		TextView tvname = (TextView) activity.findViewById(R.id.edUserName);
		TextView tvpassword = (TextView) activity
				.findViewById(R.id.edUserPassword);
		TextView edConfirmPassword = (TextView) activity
				.findViewById(R.id.edConfirmPassword);
		TextView tvPhone = (TextView) activity.findViewById(R.id.tvPhone);
		AppState.userName = tvname.getText().toString();
		String username = UrlEncoder.encode(AppState.userName);
		SharedPreferences sp = activity.getSharedPreferences("State",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user_name", AppState.userName);
		editor.putInt("LoginState", 0);
		editor.commit();
		Log.v("q", "username:" + AppState.userName);
		if (("" + tvpassword.getText()).equals(""
				+ edConfirmPassword.getText())) {
			try {
				String content = "{\"name\":" + JSONObject.quote(AppState.userName)
						+ ",\"password\":" + JSONObject.quote("" + tvpassword.getText())
						+ ",\"phoneNum\":" + JSONObject.quote("" + tvPhone.getText())
						+ ",\"deviceType\":\"Android\"}";
				JSONObject headers = new JSONObject();
				headers.put("hospitalName", "samplehospital");

				HttpClient
						.postJson(
								"https://app-server.example:8089/proxy/users",
								headers, content, 1200, activity.responseHandler);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.toast.setText("两次密码不一致");
			activity.toast.show();
		}
	}

	/**
	 * Opens the landscape screen without extras, and the current activity stays on the back stack.
	 */
	public static void showDetialLaboratorySheet(Activity activity) {
		// 跳转至 详细化验单界面
		Intent i = new Intent();
		i.setClass(activity, LandScapeActivity.class);
		activity.startActivity(i);

	}

}
