/*
 * Walks a user through resetting a forgotten password in three steps held in the step field: enter
 * a phone number and request a code, verify the code, then enter and confirm a new password. Every
 * request goes through net.HttpClient with the one handler built in the constructor, each tagged
 * with its own integer: 1 for verifying, 2 for the new password, 3 for the code request. onResume
 * redraws the panels for the current step, and step is saved and restored under "index" so a
 * recreated activity reopens on the same step.
 */
package com.belrebex.hospital.shaoyf.general;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.callalix.hospital.shaoyifu.R;

import java.util.regex.Pattern;

import net.AppointmentDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class FindMyKey extends Activity {
	String phoneNumber, newPassword;
	/**
	 * Starts at 1; onResume redraws only for 2 and 3, so step 1 keeps the layout as inflated.
	 */
	int step = 1;
	EditText phoneEdit;
	EditText codeEdit;
	Button nextButton;
	Button submitButton;
	Button captchaButton;
	RelativeLayout listLayout;
	RelativeLayout validateLayout;
	RelativeLayout setNewKeyLayout;
	TextView resetTab;
	TextView titleView;
	TextView refreshTab;
	TextView validateTab;
	Toast toast;
	Handler handler;
	AppointmentDialogs dialogs = new AppointmentDialogs();

	public FindMyKey() {
		// Built at construction, before onCreate, so the handler exists for every request this
		// screen sends.
		handler = new PasswordResetHandler(FindMyKey.this);
	}

	/**
	 * Validates the code box and only sends phone and code with request code 1 if it passes; a
	 * failed check just shows a toast. The params object is filled before the checks, so a
	 * rejected entry builds it without using it.
	 */
	public void verifyCode() {
		String phone, code;
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		JSONObject params = new JSONObject();
		try {
			params.put("phoneNum", phone);
			params.put("code", code);
			if (codeEdit.getText().toString().equals("")) {
				Toast.makeText(this, "号码不能为空", 2000).show();
			} else if (codeEdit.getText().toString().length() != 6) {
				Toast.makeText(this, "验证码是6位", 2000).show();
			} else if (!Pattern.matches("^[0-9]*", codeEdit.getText().toString())) {
				Toast.makeText(this, "号码只能为数字", 2000).show();
			} else {
				dialogs.showLoadingView("正在提交中……", this);
				net.HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/samplehospital/getUsersByPhone", params, 1, handler);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Requires at least 6 characters and identical entries, then posts with request code 2 to a
	 * path built from the phoneNumber field rather than from the phone box.
	 */
	public void submitNewPassword() {
		EditText newKeyEdit = (EditText) this.findViewById(R.id.editNewPawssword);
		EditText twiceEdit = (EditText) this.findViewById(R.id.editNewPawsswordTwice);
		newPassword = newKeyEdit.getText().toString();
		String theSame = twiceEdit.getText().toString();
		if (newPassword.length() < 6) {
			Toast.makeText(this, "密码不能少于6位", 2000).show();
		} else if (!this.newPassword.equals(theSame)) {
			Toast.makeText(this, "两次密码输入不同，请重新输入", 2000).show();
		} else {
			dialogs.showLoadingView("正在提交中……", this);
			// JSONObject.quote escapes the password, so a"b becomes "a\"b" and the hand-built body
			// stays valid JSON.
			String dataString = "{\"password\":" + JSONObject.quote(newKeyEdit.getText().toString()) + "}";
			net.HttpClient.postText("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(phoneNumber)
					+ "/changepasswordbycode", dataString, 2, handler);
		}
		// The keyboard is hidden on every path, including after a failed check.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(newKeyEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(twiceEdit.getWindowToken(), 0);
	}

	/**
	 * Accepts exactly 11 digits, then requests a code with request code 3 and starts the
	 * countdown.
	 */
	public void sendVerificationCode() {
		KeyboardUtils.hideKeyboard(FindMyKey.this, phoneEdit);
		if (phoneEdit.getText().toString().equals("")) {
			Toast.makeText(this, "号码不能为空", 2000).show();
		} else if (phoneEdit.getText().toString().length() != 11) {
			Toast.makeText(this, "号码必须11位", 2000).show();
		} else if (!Pattern.matches("^[0-9]*", phoneEdit.getText().toString())) {
			Toast.makeText(this, "号码只能为数字", 2000).show();
		} else {
			toast.setText("验证码已发送");
			toast.show();
			// The phone text goes into the path as typed; the checks above limit it to digits.
			String verificationURL = "https://api.hospital.example:8089/proxy/vericodes/" + phoneEdit.getText();
			try {
				JSONObject json = new JSONObject();
				json.put("hospitalName", "samplehospital");
				net.HttpClient.getJson(verificationURL, json, 3, handler);
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}
			// 60000 ms in 1000 ms ticks gives 60 ticks; the timer starts even when the request
			// above threw, as it sits after the catch.
			FindMyKeyCountDownTimer timeCount = new FindMyKeyCountDownTimer(this, 60000L, 1000L);
			timeCount.start();
		}

	}

	/**
	 * From step 1 it sets AppState.cardState to 100 and closes; from 2 it shows the phone and code
	 * panel again; from 3 it returns to the list and hides the keyboard for both password boxes.
	 */
	public void onBackClick(View view) {
		switch (step) {
		case 1:
			// MyCard.onResume has no case for 100, so the card screen keeps its panels as they
			// are.
			AppState.cardState = 100;
			this.finish();
			break;
		case 2:
			RelativeLayout showListView = (RelativeLayout) this.findViewById(R.id.showListView);
			validateLayout.setVisibility(View.VISIBLE);
			showListView.setVisibility(View.GONE);
			refreshTab.setVisibility(View.GONE);
			validateTab.setTextColor(Color.parseColor("#000000"));
			step = 1;
			break;
		case 3:
			EditText newPawssword = (EditText) this.findViewById(R.id.editNewPawssword);
			EditText newPawsswordTwice = (EditText) this.findViewById(R.id.editNewPawsswordTwice);
			RelativeLayout showListView2 = (RelativeLayout) this.findViewById(R.id.showListView);
			RelativeLayout setNewKey = (RelativeLayout) this.findViewById(R.id.setNewKey);
			showListView2.setVisibility(View.VISIBLE);
			setNewKey.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(newPawssword.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(newPawsswordTwice.getWindowToken(), 0);
			step = 2;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One toast is built here and reused through setText, so later messages replace its text
		// instead of stacking.
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		setContentView(R.layout.activity_findmykey);
		titleView = (TextView) this.findViewById(R.id.tvBiaoTi);
		resetTab = (TextView) this.findViewById(R.id.tvchongzhi);
		validateTab = (TextView) this.findViewById(R.id.tvyanzhen);
		refreshTab = (TextView) this.findViewById(R.id.tvchonxinhuoqyu);
		validateLayout = (RelativeLayout) this.findViewById(R.id.ltMyCardValidate1);
		listLayout = (RelativeLayout) this.findViewById(R.id.showListView);
		setNewKeyLayout = (RelativeLayout) this.findViewById(R.id.setNewKey);
		captchaButton = (Button) this.findViewById(R.id.btnCaptcha);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		nextButton = (Button) this.findViewById(R.id.btn_submit);
		phoneEdit = (EditText) this.findViewById(R.id.tvPhone);
		codeEdit = (EditText) this.findViewById(R.id.tvVeris);
		refreshTab.setOnClickListener(new FindMyKeyRefreshClickListener(FindMyKey.this));
		captchaButton.setOnClickListener(new FindMyKeySubmitClickListener(FindMyKey.this));
		submitButton.setOnClickListener(new FindMyKeyVerifyClickListener(FindMyKey.this));
		nextButton.setOnClickListener(new FindMyKeyNextClickListener(FindMyKey.this));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate and before onResume, so the restored step is in place
		// when onResume picks the panels.
		step = savedInstanceState.getInt("index");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {

		// Step 2 shows the list and refresh tab and colours the verify tab; step 3 hides the
		// earlier panels, shows the new-password panel and colours both tabs.
		switch (step) {
		case 2:
			validateLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			refreshTab.setVisibility(View.VISIBLE);
			validateTab.setTextColor(Color.parseColor("#2a98cb"));
			break;
		case 3:
			refreshTab.setVisibility(View.GONE);
			validateLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			setNewKeyLayout.setVisibility(View.VISIBLE);
			resetTab.setTextColor(Color.parseColor("#2a98cb"));
			validateTab.setTextColor(Color.parseColor("#2a98cb"));
			break;
		default:
			break;
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", step);
		super.onSaveInstanceState(outState);
	}

}
