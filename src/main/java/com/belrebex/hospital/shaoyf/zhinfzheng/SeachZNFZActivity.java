/*
 * Lists symptoms for a body part and population type passed in by the caller. onCreate reads the
 * "bodypostion" and "sex" extras and shows the body part as the title. It then requests a search
 * with the body part encoded into the URL path and the sex encoded as populationType, passing
 * responseHandler (a SearchHandler) to receive the reply. currentState tracks the view level (100,
 * 102 or 103). The on-screen back button and the hardware back key both go through handleBack,
 * which steps one level back and toggles the ll1 layout.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeachZNFZActivity extends Activity {
	SymptomAdapter searchAdapter;
	JSONArray resultJson;
	Toast toast;
	ListView searchList;
	/**
	 * View level read by handleBack; onCreate starts it at 100.
	 */
	private int currentState;
	AppointmentDialogs loader;
	private String bodyPosition;
	private String patientSex;
	private Intent intent;
	private TextView titleView;
	private Handler responseHandler = new SearchHandler(SeachZNFZActivity.this);

	/**
	 * Stepping back from 103 lands on 102 with ll1 hidden, and from 102 it lands on 100 with ll1
	 * shown again. Any value other than 100, 102 or 103 changes nothing.
	 */
	public void handleBack() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll1);
		switch (currentState) {
		case 100:
			finish();
		case 102:
			currentState = 100;
			linearLayout.setVisibility(View.VISIBLE);
			break;
		case 103:
			currentState = 102;
			linearLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void onBodySeachBack(View v) {
		handleBack();
	}

	public void onBodySeachHome(View v) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_body);
		loader = new AppointmentDialogs();
		currentState = 100;
		ActivityStack.getInstance().push(this);
		toast = Toast.makeText(this, "", 1000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		searchList = (ListView) findViewById(R.id.bodyseachList);
		titleView = (TextView) findViewById(R.id.tvTitle);
		intent = this.getIntent();
		bodyPosition = intent.getStringExtra("bodypostion");
		Log.i("info", "bodypostion=" + bodyPosition);
		patientSex = intent.getStringExtra("sex");
		Log.i("info", "sex=" + patientSex);
		titleView.setText(bodyPosition);
		// 搜索症状
		try {
			loader.showLoadingView("正在加载。。。。。。", SeachZNFZActivity.this);
			JSONObject jsonObject = new JSONObject();
			// state is sent as "1" on every search; only populationType varies, following the
			// caller's sex extra.
			jsonObject.put("state", "1");
			jsonObject.put("populationType", UrlEncoder.encode(patientSex));
			String url = "https://s1.hospital-service.example:8089/proxy/intelligentTriage/searchFZXX/"
					+ UrlEncoder.encode(bodyPosition);
			HttpClient.getJson(url, jsonObject, 1, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// Returning true consumes the back key, so the activity closes only when handleBack calls
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		StatService.onPause(SeachZNFZActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(SeachZNFZActivity.this);
		super.onResume();
	}

}
