/*
 * Shows the signed-in user's records in a pull-down list. onCreate opens a loading dialog and
 * sends the list request. HealthPediaHandler gets the reply on this activity's handler, fills the
 * list and dismisses the dialog; onRefresh sends the same request again. The toast, context and
 * user name are static, so the handler reaches them without holding the instance. onResume and
 * onDestroy keep the static context pointed at the live activity.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.DateUtils;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.healthconsultation.PullDownListView;
import com.belrebex.hospital.shaoyf.healthconsultation.RefreshListener;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HealthPedia extends Activity implements RefreshListener {
	/**
	 * The handler reads this context when it reopens the loading dialog; onDestroy clears it only
	 * if it still points to this instance.
	 */
	static Context context;
	public static Toast toast;
	static String userName;
	PullDownListView pullList;
	ListView listView;
	JSONArray records;
	/**
	 * When true, the request path uses userPath instead of the encoded AppState.userName; the
	 * handler resets it to false on every list reply.
	 */
	Boolean useCustomUser = false;
	String userPath;
	String todayDate;
	String flour;
	
	//用于处理各种请求的地方
	public Handler handler = new HealthPediaHandler(this);
	/**
	 * The handler replaces this dialog when it reloads after a delete, so always dismiss it
	 * through this field rather than through a saved copy.
	 */
	AppointmentDialogs loadingDialog;

	// 打开我的卡界面
	public void MyCardClicked(View view) {
		AppState.openMyCard(this);
	}

	/**
	 * Pull-to-refresh always asks for AppState.userName's list, shows no loading dialog, and only
	 * logs errors.
	 */
	@Override
	public void onRefresh() {
		JSONObject json = new JSONObject();
		try {
			json.put("timeline", 0);
			HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
					+ UrlEncoder.encode(AppState.userName)
					+ "/arrange", json,
					2000, this.handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {

	}

	public void onBackClicked(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_pedia);
		pullList = (PullDownListView) this.findViewById(R.id.seach_list);
		pullList.setRefreshListioner(this);
		listView = pullList.listView;

		pullList.setMore(false);

		// 获取当前时间
		todayDate = DateUtils.formatDay(System.currentTimeMillis());

		// A single toast is created here and the handler only changes its text and shows it, so a
		// new message replaces the one on screen.
		HealthPedia.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		HealthPedia.toast.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);
		HealthPedia.context = this;

		// A JSONException from put is only logged, and the request is still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("timeline", 0);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		loadingDialog = new AppointmentDialogs();
		loadingDialog.showLoadingView("正在加载……", HealthPedia.context);
		try {
			if (!useCustomUser) {
				// HealthPediaHandler treats an arg1 of 2000, the same code passed here to getJson,
				// as the list reply.
				HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
						+ UrlEncoder.encode(AppState.userName)
						+ "/arrange", json,
						2000,
						this.handler);
			} else {
				HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
						+ userPath, json,
						2000,
						this.handler);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// If building or sending the request throws, the dialog is dismissed here, since the
			// handler would otherwise close it on reply.
			loadingDialog.dismissLoadingView();
			HealthPedia.toast.setText("发生了未知错误！");
			HealthPedia.toast.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.setContentView(R.layout.xml_null);
		// The check is needed because a newer HealthPedia may already have replaced the static
		// context in its onCreate or onResume.
		if (HealthPedia.context == this) {
			HealthPedia.context = null;
		}
		super.onDestroy();
		// 启动Java的垃圾收集站期
		System.gc();
	}

	// 首页按钮
	public void onHomeClicked(View view) {
		this.finish();
	}

	// 返回键点击事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back dismisses the loading dialog before finishing; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭对话框
			loadingDialog.dismissLoadingView();
			// 点击退出按钮时调用finish()方法
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HealthPedia.context = this;
		// 百度统计 onResum
		StatService.onResume(this);
		// Each return to the screen reloads token, user name and password from the State
		// preferences into AppState; missing keys become null.
		SharedPreferences state = this.getSharedPreferences("State",
				Context.MODE_PRIVATE);
		AppState.userToken = state.getString("token", null);
		AppState.userName = state.getString("user_name", null);
		AppState.password = state.getString("user_password", null);
	}

}
