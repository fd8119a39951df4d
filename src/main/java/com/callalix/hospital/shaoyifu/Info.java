/*
 * About screen with the installed version, a feedback form and an update check. It swaps between
 * infoLayout and updateLayout, and the static state field records which one is up. Two download
 * broadcast receivers are registered in onCreate and removed in onDestroy, so they live only as
 * long as this instance. UpdateHandler handles replies for the screen.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

import net.AppointmentDialogs;

/**
 * 关于界面：版本信息、意见反馈和检查更新
 */
public class Info extends Activity {

	/** 101 while the feedback form is showing. */
	static int state;

	Toast toast;
	View doneButton;		// 提交反馈
	String versionName;		// 当前版本号
	/**
	 * This handler is built by the field initializer, before onCreate runs, so it already exists
	 * when listeners post to it.
	 */
	Handler handler = new UpdateHandler(this);
	AppointmentDialogs helper;
	View infoLayout;		// 关于
	View updateLayout;		// 意见反馈

	DownloadCompleteReceiver downloadCompleteReceiver;
	RefreshReceiver refreshReceiver;

	/** 当前安装的版本号，读不到时为空 */
	static String getVersionName(Context context) {
		// Reads the versionName of this app's own package. Loading also calls this method, so
		// changing the empty-string fallback changes both screens.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 打开系统的下载列表 */
	void openDownloads() {
		startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		ActivityStack.getInstance().push(this);
		// state is static, so it is reset here. Otherwise a 101 left by an earlier instance would
		// make the first Back try to close a form that is not showing.
		state = 0;
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		helper = new AppointmentDialogs();
		infoLayout = findViewById(R.id.infoLayout);
		updateLayout = findViewById(R.id.updateLayout);
		((TextView) findViewById(R.id.tvInfoVersion)).setText("版本号：" + getVersionName(this));
		findViewById(R.id.btnFeedback).setOnClickListener(new LoginCheckClickListener(this));
		findViewById(R.id.btnCheckVersion).setOnClickListener(new VersionCheckClickListener(this));
		doneButton = findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new FeedbackClickListener(this));

		downloadCompleteReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(downloadCompleteReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
		refreshReceiver = new RefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED), Context.RECEIVER_EXPORTED);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the feedback form returns to the about panel.
		if (keyCode == KeyEvent.KEYCODE_BACK && state == 101) {
			state = 0;
			updateLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. These calls therefore depend on onCreate having registered both receivers.
		unregisterReceiver(downloadCompleteReceiver);
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
