/*
 * Splash screen. With no saved token, it opens the main screen after a two-second delay. With a
 * saved token, it sends the token to the server with request code 4000, and LoadingHandler handles
 * the reply. onRestart schedules the same delayed launch.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面：检查保存的登录令牌，然后进入主界面
 */
public class Loading extends Activity {

	/**
	 * This static field is refreshed on every onCreate from Info.getVersionName.
	 */
	public static String versionName;

	Toast toast;
	Handler handler = new LoadingHandler(this);
	Runnable launchMain = new LaunchMainRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		versionName = Info.getVersionName(this);
		// The same value is also saved under State/versionName.
		HospitalConfig.putString(this, "State", "versionName", versionName);
		String token = HospitalConfig.getString(this, "State", "token", null);
		if (token == null) {	// 没有保存的登录：直接进入主界面
			startDelayedNavigation();
			return;
		}
		try {
			// The saved token goes as the "token" header; the reply (4000) carries it back.
			JSONObject params = new JSONObject();
			params.put("token", token);
			HttpClient.getJson("https://s1.hospital.example:8089/proxy/users/token",
					params, 4000, handler);
		} catch (JSONException e) {
			// If building the parameters fails, nothing is sent and no launch is scheduled on this
			// path.
			e.printStackTrace();
		}
	}

	/** 两秒后进入主界面 */
	void startDelayedNavigation() {
		// Removing the pending launch first keeps only one queued, so repeated calls cannot start
		// the main screen twice.
		handler.removeCallbacks(launchMain);
		handler.postDelayed(launchMain, 2000);
	}

	/** 从登录界面（令牌被拒后打开的 MyCard）返回：进入主界面 */
	@Override
	protected void onRestart() {
		super.onRestart();
		startDelayedNavigation();
	}
}
