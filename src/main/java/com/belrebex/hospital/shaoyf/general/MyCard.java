/*
 * Runs the card screen: login, personal information, push settings, registration behind an
 * agreement checkbox, and dialogs for birth date, sex and push frequency. onCreate picks a panel
 * from the "buttonName" extra and shows or hides the login panel from LoginState in the "State"
 * preferences. onResume reloads the stored user into AppState, consumes the one-shot "isnotlogin"
 * and "isupdate" flags, and shows the registration-flow panel chosen by AppState.cardState, which
 * is saved and restored under "index". Network replies go to the handler made in the constructor.
 */
package com.belrebex.hospital.shaoyf.general;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.selecttime.DatePickerHelper;
import com.belrebex.hospital.shaoyf.selecttime.DatePickerView;
import com.belrebex.hospital.shaoyf.selecttime.DateUtil;
import com.callalix.hospital.shaoyifu.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.StreamUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MyCard extends LoginActivity {
	boolean isNotLogin = false;
	boolean isUpdate = false;
	Toast toast;

	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Static so other classes can reach the change-password boxes; onResume rebinds them to the
	 * views of whichever MyCard resumed last.
	 */
	public static EditText oldPassword;
	public static EditText newPassword;
	public static EditText confirmPassword;
	EditText userNameEdit;
	EditText passwordEdit;
	String statLawText;
	TextView stateLawView;
	TextView lawView;
	Boolean agreed = false;
	DatePickerView datePicker;
	@SuppressLint("HandlerLeak")
	public Handler handler;
	/**
	 * Index into sexOptions, checked when the sex dialog opens; starts at 0.
	 */
	int selectedSex;
	String[] sexOptions = { "男", "女" };
	private String[] pushFrequencyOptions = { "每次叫号都推送", "每叫2个号推送一次", "每叫5个号推送一次", "每叫10个号推送一次", "关闭叫号推送" };
	/**
	 * Index into pushFrequencyOptions; the default 2 becomes push type 5 in onPnClicked.
	 */
	int pushFrequencyIndex = 2;
	TextView frequencyView;
	View.OnClickListener agreementRejectListener;
	View.OnClickListener registerListener;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Handler and listeners are built at construction, before onCreate, so they exist when views
	 * are wired and requests are sent.
	 */
	public MyCard() {
		super();
		handler = new MyCardHandler(MyCard.this);
		agreementRejectListener = new AgreementRejectClickListener(MyCard.this);
		registerListener = new RegisterClickListener(this);
	}

	/**
	 * The stored index is preselected; the positive button has no listener and only closes the
	 * dialog, and nothing reaches the server until onPnClicked.
	 */
	final void showPushFrequencyDialog() {
		AlertDialog.Builder listBuilder = new AlertDialog.Builder(this);
		listBuilder.setTitle("选择推送频率").setSingleChoiceItems(pushFrequencyOptions, pushFrequencyIndex, new PushFrequencyListener(MyCard.this))
				.setPositiveButton("确定", null);
		listBuilder.show();
	}

	/**
	 * Shows the inherited loading view, then posts {"pushType": type} to the setpnconfig path of
	 * the URL-encoded AppState.userName, with request code 200.
	 */
	public void setPushType(long type) {

		final String url = "https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName) + "/setpnconfig";
		final JSONObject params = new JSONObject();
		try {
			loadingDialog.showLoadingView("正在加载...", this);
			params.put("pushType", type);
			net.HttpClient.postJson(url, params, null, 200, handler);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes every activity in ActivityStack, including this one, which onCreate pushed.
	 */
	public void home(View view) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statLawText = StreamUtil.readAll(this.getResources().openRawResource(R.raw.statlaw));
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.mycard);
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		Intent intent = getIntent();
		
		// "myImformation" shows the information panel and loads barcodes, "options" shows the push
		// panel, and a missing or other value keeps the layout as inflated.
		final String whichIntent = intent.getStringExtra("buttonName");
		if (whichIntent != null) {
			if (whichIntent.equals("myImformation")) {
				RelativeLayout rlPN = (RelativeLayout) findViewById(R.id.ltMyPN);
				RelativeLayout rlInf = (RelativeLayout) findViewById(R.id.ltMyInformation);
				rlInf.setVisibility(View.VISIBLE);
				rlPN.setVisibility(View.GONE);
				AppState.loadBarcodes(this);
			} else {
				if (whichIntent.equals("options")) {
					RelativeLayout rlPN = (RelativeLayout) findViewById(R.id.ltMyPN);
					RelativeLayout rlInf = (RelativeLayout) findViewById(R.id.ltMyInformation);
					rlPN.setVisibility(View.VISIBLE);
					rlInf.setVisibility(View.GONE);
				}
			}
		}
		TextView tvTell = (TextView) findViewById(R.id.tvNowPhoneNumber);
		tvTell.setOnClickListener(new PhoneCallClickListener(MyCard.this, tvTell));
		((TextView) findViewById(R.id.find_mykey)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		((TextView) findViewById(R.id.btnNowRegister)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userNameEdit = (EditText) findViewById(R.id.tfLoginUser);
		passwordEdit = (EditText) findViewById(R.id.tfLoginPass);
		stateLawView = (TextView) findViewById(R.id.state_law);
		lawView = (TextView) findViewById(R.id.falvshenming);
		// LoginState 0 shows the login panel with both boxes cleared and both flags reset, 1 hides
		// it, and any other value leaves it as inflated.
		SharedPreferences sharedPreferences = getSharedPreferences("State", MODE_PRIVATE);
		int isLogin = sharedPreferences.getInt("LoginState", 0);
		oldPassword = (EditText) findViewById(R.id.edPwd_old);
		newPassword = (EditText) findViewById(R.id.edPwd_changed);
		confirmPassword = (EditText) findViewById(R.id.edPwd_sure);

		if (isLogin == 0) {
			Log.i("q", "my card 返回值=0，未登录状态");
			RelativeLayout myCardLogin = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
			myCardLogin.setVisibility(View.VISIBLE);
			userNameEdit.setText("");
			passwordEdit.setText("");
			isNotLogin = false;
			isUpdate = false;

		} else {

			if (isLogin == 1) {
				Log.i("q", "my card 返回值=1，登录状态");
				RelativeLayout myCardLogin = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
				myCardLogin.setVisibility(View.GONE);

			}

		}
		// Runs after the clearing above, so a remembered user name is refilled even when logged
		// out.
		String un = sharedPreferences.getString("tfLoginUser", null);
		if (un != null) {
			userNameEdit.setText(un);
		}
		CheckBox registerCheckBox = (CheckBox) findViewById(R.id.regCheckBox);
		Button registerButton = (Button) findViewById(R.id.btnregister);
		// The button starts with the reject listener; the checkbox listener is given both checkbox
		// and button.
		registerButton.setOnClickListener(agreementRejectListener);

		registerCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this, registerCheckBox, registerButton));
		lawView.setOnClickListener(new LegalStatementClickListener(this, registerCheckBox));
		stateLawView.setOnClickListener(new LegalConfirmClickListener(this));
		frequencyView = (TextView) findViewById(R.id.spinner1);
		frequencyView.setOnClickListener(new MyCardClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Clears the shared fields only if they still hold this instance's view; if another MyCard
		// has since resumed and rebound them, its references are kept.
		if (oldPassword == findViewById(R.id.edPwd_old)) {
			oldPassword = null;
			newPassword = null;
			confirmPassword = null;
		}
		super.onDestroy();
	}

	public void onDateBackClicked(View view) {
		AppState.backAndRefreshBarcodes(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the keyboard using the tapped view's window token before AppState handles the cancel.
	 */
	public void onMyCardCancelClicked(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		AppState.onMyCardCancelClicked(this);
	}

	@Override
	protected void onPause() {
		Log.i("info", "mycard---onPause");
		StatService.onPause(this);
		super.onPause();
	}

	/**
	 * Maps the dialog index to the push type sent: 0 to 1, 1 to 2, 2 to 5, 3 to 10, and 4, the
	 * option that turns pushes off, to -1; any other index sends nothing.
	 */
	public void onPnClicked(View view) {
		switch (pushFrequencyIndex) {
		case 0:
			setPushType(1);
			break;
		case 1:
			setPushType(2);
			break;
		case 2:
			setPushType(5);
			break;
		case 3:
			setPushType(10);
			break;
		case 4:
			setPushType(-1);
			break;

		default:
			break;
		}
	}

	public void onRegCancelBack(View view) {
		finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("info", "mycard---onRestoreInstanceState" + AppState.cardState);
		// Overwrites the global cardState before onResume reads it to choose panels.
		AppState.cardState = savedInstanceState.getInt("index");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding after super.onResume points the static fields at this instance's boxes
		// whenever it comes to the front.
		oldPassword = (EditText) findViewById(R.id.edPwd_old);
		newPassword = (EditText) findViewById(R.id.edPwd_changed);
		confirmPassword = (EditText) findViewById(R.id.edPwd_sure);
		Log.i("info", "mycard---onresume");
		StatService.onResume(this);
		SharedPreferences sharedPreferences = getSharedPreferences("State", MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		isNotLogin = sharedPreferences.getBoolean("isnotlogin", false);
		isUpdate = sharedPreferences.getBoolean("isupdate", false);
		// Token, user name and password are replaced from preferences and become null when a key
		// is absent.
		AppState.userToken = sharedPreferences.getString("token", null);
		AppState.userName = sharedPreferences.getString("user_name", null);
		AppState.password = sharedPreferences.getString("user_password", null);
		if (AppState.userName != null) {
			userNameEdit.setText(AppState.userName);
		}
		Log.v("q", "on resume isnotlogin:" + isNotLogin);
		// The flag is cleared in memory and committed to preferences, so the re-login prompt and
		// toast appear once each time the flag is set.
		if (isNotLogin) {
			RelativeLayout myCardLogin = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
			myCardLogin.setVisibility(View.VISIBLE);
			toast.setText("用户在其他设备上登陆，请重新登陆");
			toast.show();
			isNotLogin = false;
			ed.putBoolean("isnotlogin", false);
			ed.commit();
		}
		if (isUpdate) {
			// The flag is cleared before the request, so a failed fetch is not retried on the next
			// resume.
			isUpdate = false;
			ed.putBoolean("isupdate", false);
			ed.commit();
			try {
				net.HttpClient.getJson("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName),
						null, 1800, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RelativeLayout rlcheckCode = (RelativeLayout) findViewById(R.id.ltMyCardValidate);
		RelativeLayout rlregister = (RelativeLayout) findViewById(R.id.ltMyCardRegister);
		RelativeLayout rlLogin = (RelativeLayout) findViewById(R.id.ltMyCardLogin);
		TextView yanzhen = (TextView) findViewById(R.id.tvyanzhen);
		LinearLayout llphone = (LinearLayout) findViewById(R.id.llphone);
		LinearLayout llversior = (LinearLayout) findViewById(R.id.llvsersior);
		RelativeLayout ltyanzhenlogin = (RelativeLayout) findViewById(R.id.ltyanzhenlogin);
		// 1 shows the verify panel; 2 shows it with the phone row swapped for the code row and the
		// verify tab coloured; 3 shows registration; 4 hides registration and shows the
		// verify-login panel. Other values, such as the 100 FindMyKey sets on leaving, change
		// nothing.
		switch (AppState.cardState) {
		case 1:
			rlLogin.setVisibility(View.GONE);
			rlregister.setVisibility(View.GONE);
			rlcheckCode.setVisibility(View.VISIBLE);
			break;
		case 2:
			rlLogin.setVisibility(View.GONE);
			rlregister.setVisibility(View.GONE);
			rlcheckCode.setVisibility(View.VISIBLE);
			llphone.setVisibility(View.GONE);
			llversior.setVisibility(View.VISIBLE);
			yanzhen.setTextColor(Color.parseColor("#2a98cb"));
			break;
		case 3:
			rlLogin.setVisibility(View.GONE);
			rlregister.setVisibility(View.VISIBLE);
			rlcheckCode.setVisibility(View.GONE);
			break;
		case 4:
			rlregister.setVisibility(View.GONE);
			ltyanzhenlogin.setVisibility(View.VISIBLE);

			break;
		default:

			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("info", "mycard---onSaveInstanceState");
		// Saves the global cardState, not a field of this activity, under "index".
		outState.putInt("index", AppState.cardState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Opens a date dialog preset to the birth box's date when it is a valid yyyy-MM-dd string,
	 * otherwise to today.
	 */
	public void show(View view) {
		EditText birth = (EditText) this.findViewById(R.id.edBrith);
		View timePickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		DatePickerHelper timePickerHelper = new DatePickerHelper(this);
		datePicker = new DatePickerView(timePickerView);
		datePicker.dateSource = timePickerHelper.getDates();
		String selectedDate = birth.getText().toString();
		Calendar cal = Calendar.getInstance();
		if (DateUtil.isValid(selectedDate, "yyyy-MM-dd")) {
			try {
				cal.setTime(dateFormat.parse(selectedDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based and passed unchanged, so "1990-03-15" gives setDate(1990,
		// 2, 15).
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DATE);
		datePicker.setDate(year, month, date);

		// Confirm writes the picked date into the birth box through FillTextClickListener.
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timePickerView).setPositiveButton("确定", new FillTextClickListener(this, birth))
				.setNegativeButton("取消", new NoOpDialogListener(this)).show();
	}

	/**
	 * Opens a single-choice sex dialog with selectedSex checked; the choice and the confirm button
	 * each go to a listener given this activity.
	 */
	public void showpopuwindow(View view) {
		AlertDialog.Builder listBuilder = new AlertDialog.Builder(this);
		listBuilder.setTitle("选择性别").setSingleChoiceItems(sexOptions, selectedSex, new SelectIndexListener(MyCard.this)).setPositiveButton("确定", new SexSelectListener(MyCard.this));
		listBuilder.show();
	}
}
