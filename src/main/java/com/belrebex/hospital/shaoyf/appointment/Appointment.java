/*
 * Shows the appointment landing screen and sends the user on to department, expert or health
 * pages. onCreate picks one of two campus notices by hospital name, converts it to half-width,
 * colors the campus name in it, and registers the activity on ActivityStack. The back key and the
 * back button both go through the shared BackNavigation mode, which onCreate resets to MODE_ROOT.
 * onResume reloads the login credentials from the "State" preferences into AppState statics, and
 * onCheckGuaHao reads the login flag from the same store.
 */
package com.belrebex.hospital.shaoyf.appointment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.departmentlist.Department;
import com.belrebex.hospital.shaoyf.experts.Experts;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.callalix.hospital.shaoyifu.R;

public class Appointment extends Activity {

	/**
	 * Both notices have the same layout, so the fixed span offsets in onCreate fit either one: the
	 * campus name is at indices 7–10 and again at 19–22.
	 */
	String qingchunNotice = "您当前选择的是庆春院区,所预约的号仅在庆春院区使用，预约完成后，请准时前往医院自助挂号机或挂号收费窗口取号，"
			+ "初诊患者凭身份证取号，复诊患者凭康安就诊卡取号。";

	String xiashaNotice = "您当前选择的是下沙院区,所预约的号仅在下沙院区使用，预约完成后，请准时前往医院自助挂号机或挂号"
			+ "收费窗口取号，初诊患者凭身份证取号，复诊患者凭康安就诊卡取号。";

	// Converts full-width characters (and the ideographic space) to their half-width forms
	public static String toHalfWidth(String src) {
		// Each char is replaced in place, so the result has the same length as the input and span
		// offsets counted on the original text stay valid.
		char[] cs = src.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == 12288)
			{
				cs[i] = (char) 32;
				continue;
			}
			// For example, the full-width comma 65292 minus 65248 gives 44, the ASCII comma; chars
			// outside this range are left as they are.
			if ((cs[i] > 65280) && (cs[i] < 65375))
				cs[i] = (char) (cs[i] - 65248);
		}
		return new String(cs);
	}

	public void MyCardClicked(View view) {
		AppState.openMyCard(this);
	}

	public void onBackClicked(View view) {
		BackNavigation.handleBack(this);
	}

	public void onCheckGuaHao(View v) {
		// A missing "LoginState" key reads as 0. So 0 shows a toast and opens the card screen, 1
		// opens HealthPedia, and any other value does nothing.
		SharedPreferences sp = this.getSharedPreferences("State", Activity.MODE_PRIVATE);
		int state = sp.getInt("LoginState", 0);

		if (state == 0) {
			Toast toast = Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			AppState.openMyCard(this);

		}

		if (state == 1) {
			Intent intent = new Intent();
			intent.setClass(Appointment.this, HealthPedia.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		// Pushing onto the shared stack lets onHomeClicked finish this activity together with
		// every other pushed one.
		ActivityStack.getInstance().push(this);
		TextView yaodText = (TextView) findViewById(R.id.tvyaodcontent);

		// The hospital name "shaoyifu" selects qingchunNotice, and every other name selects
		// xiashaNotice.
		if (HospitalConfig.getHospitalName(this).equals("shaoyifu")) {
			SpannableStringBuilder qingchunBuilder = new SpannableStringBuilder(toHalfWidth(qingchunNotice));
			ForegroundColorSpan CountedTime = new ForegroundColorSpan(Color.parseColor("#ec7708"));
			// Spans cover [7,11) and [19,23), which is four chars each. With EXCLUSIVE_INCLUSIVE,
			// text inserted at a span's end would take the color too.
			qingchunBuilder.setSpan(CountedTime, 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			qingchunBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ec7708")), 19, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			yaodText.setText(qingchunBuilder);
		} else {
			SpannableStringBuilder xiashaBuilder = new SpannableStringBuilder(toHalfWidth(xiashaNotice));
			ForegroundColorSpan CountedTime = new ForegroundColorSpan(Color.parseColor("#ec7708"));
			xiashaBuilder.setSpan(CountedTime, 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			xiashaBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ec7708")), 19, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			yaodText.setText(xiashaBuilder);
		}

		// Resetting the shared mode makes the next back press finish this activity and not just
		// change the mode.
		BackNavigation.mode = BackNavigation.MODE_ROOT;
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.xml_null);
		super.onDestroy();
		System.gc();
	}

	public void onHomeClicked(View view) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back is routed through BackNavigation and reported as consumed, so the default finish
		// never runs; in MODE_SECOND the first press only switches the mode back to root.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackNavigation.handleBack(this);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	public void onMingYiExpClicked(View view) {
		Intent intent = new Intent();
		intent.putExtra("isAppiont", true);
		intent.setClass(Appointment.this, Experts.class);
		// The static pageType must be set before startActivity: 3 here, 2 for normal experts.
		Experts.pageType = 3;
		startActivity(intent);
	}

	public void onNormalAppClicked(View view) {
		Intent intent = new Intent();
		intent.setClass(Appointment.this, Department.class);
		startActivity(intent);
	}

	public void onNormalExpClicked(View view) {
		Intent intent = new Intent();
		intent.putExtra("isAppiont", true);
		intent.setClass(Appointment.this, Experts.class);
		Experts.pageType = 2;
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Reloading on every resume picks up a login or logout made on another screen; a missing
		// key sets the matching AppState field to null.
		SharedPreferences sp = getSharedPreferences("State", Activity.MODE_PRIVATE);
		AppState.userToken = sp.getString("token", null);
		AppState.userName = sp.getString("user_name", null);
		AppState.password = sp.getString("user_password", null);
	}
}
