/*
 * Hosts the home screen: a menu frame holding LeftMenuFragment next to a content frame holding
 * MainActivity, with the menu toggled by a button or, while touch mode is on, by a horizontal
 * fling. onCreate wires the fragments, the gesture detector and a polling thread, then sends two
 * requests that pass handler for their replies. onDestroy interrupts the polling thread started in
 * onCreate.
 */
package com.callalix.hospital.shaoyifu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.PollingThread;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：左侧滑动菜单（LeftMenuFragment）和首页内容（MainActivity）
 */
public class NewMainActivity extends FragmentActivity {

	Toast toast;
	/**
	 * Built in the field initializer, so it already exists when onCreate issues the requests that
	 * pass it.
	 */
	public Handler handler = new MainMessageHandler(this);
	public PollingThread pollingThread;

	View menuFrame;			// 左侧菜单
	boolean touchMode;		// 是否可以滑动打开菜单
	GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		menuFrame = findViewById(R.id.menu_frame);

		LeftMenuFragment leftMenu = new LeftMenuFragment();
		leftMenu.attach(this, this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, leftMenu)
				.replace(R.id.content_frame, new MainActivity()).commit();
		// The detector is fed only from dispatchTouchEvent, and only while touchMode is true.
		gestureDetector = new GestureDetector(this, new MenuFlingListener(this));

		pollingThread = new PollingThread(this, leftMenu, this);
		pollingThread.start();

		try {
			// 自动检查更新
			JSONObject param = new JSONObject();
			param.put("version", Info.getVersionName(this));
			param.put("phoneType", "android");
			param.put("hospitalName", "samplehospital");
			// The update check uses request code 1 and the floor map request code 3, so one
			// handler can tell the two replies apart.
			HttpClient.getJson("https://api.hospital.example:8089/proxy/system/versionCheckUpdate",
					param, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 楼层导航图片列表
		HttpClient.getJson("https://s1.api.example:8089/proxy/hospitals/shaoyifu/getFloorNavigationMapList",
				null, 3, handler);
	}

	/** Swiping opens or closes the menu only while touch mode is on. */
	void setTouchMode(boolean enabled) {
		touchMode = enabled;
	}

	/** 菜单按钮：打开或关闭左侧菜单 */
	public void showMenu(View v) {
		menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchMode) {
			// The detector only observes here; the event still goes to super, so child views
			// receive it even when a fling toggles the menu.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		// Interrupting before super.onDestroy stops the thread from onCreate, provided the thread
		// reacts to interruption.
		pollingThread.interrupt();
		super.onDestroy();
	}
}
