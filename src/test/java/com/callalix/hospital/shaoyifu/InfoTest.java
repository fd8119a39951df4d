/*
 * Exercises the About screen's feedback form and its manual version check against the
 * HospitalServer that AppTest starts. The test reads what the app sent from CoreRoutes.feedbacks
 * and steers the server's reply through CoreRoutes.release. titled() matches the latest alert
 * dialog by its title, and waitFor polls it until the app's replies have been handled on the main
 * looper. The version test serves 1.1 and then 1.0 again, and follows the update dialog into
 * DownloadManager and the two download broadcasts the app listens for.
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import stubserver.CoreRoutes;
import testsupport.AppTest;

/** About: feedback, the manual version check and the update download. */
public class InfoTest extends AppTest {

	/**
	 * True only when the most recent dialog exists, is still showing and its title text equals
	 * title, so a dismissed or earlier dialog does not count.
	 */
	static boolean titled(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
	}

	@Test
	public void feedbackNeedsLoginAndFiveCharacters() {
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		info.findViewById(R.id.btnFeedback).performClick();
		// Without a stored login the button only shows this toast, and the form stays hidden, as
		// the next line checks.
		assertEquals("如果您有宝贵的意见，请登录再反馈", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, info.updateLayout.getVisibility());

		// loggedIn writes the token and LoginState 1 to the State preferences and to AppState,
		// which the same button reads on the next click.
		loggedIn("13800000001");
		info.findViewById(R.id.btnFeedback).performClick();
		assertEquals(View.VISIBLE, info.updateLayout.getVisibility());
		EditText content = (EditText) info.findViewById(R.id.editText_userinfo);
		// Three characters, fewer than the five the rule needs, so the form is not sent and a
		// toast asks for more detail.
		content.setText("很好用");
		info.doneButton.performClick();
		assertEquals("请详细的叙述您的意见。", ShadowToast.getTextOfLatestToast());

		content.setText("挂号很方便，希望增加夜间门诊");
		((EditText) info.findViewById(R.id.editText_userAddr)).setText("13800000001");
		info.doneButton.performClick();
		waitFor(() -> titled("反馈成功"));
		// The last entry is the request this click caused, so feedbacks recorded by earlier tests
		// do not affect the check.
		JSONObject sent = CoreRoutes.feedbacks.get(CoreRoutes.feedbacks.size() - 1);
		assertEquals("挂号很方便，希望增加夜间门诊", sent.optString("content"));
		assertEquals("13800000001", sent.optString("userName"));
	}

	@Test
	public void versionCheckThenDownloadAndInstall() throws Exception {
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		info.findViewById(R.id.btnCheckVersion).performClick();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Any served version above the app's 1.0 makes the check offer an update; the finally puts
		// 1.0 back even if the wait times out.
		CoreRoutes.release.put("version", "1.1");
		try {
			info.findViewById(R.id.btnCheckVersion).performClick();
			waitFor(() -> titled("有新版本"));
		} finally {
			CoreRoutes.release.put("version", "1.0");
		}
		DownloadManager downloads = (DownloadManager) info.getSystemService(Context.DOWNLOAD_SERVICE);
		downloads.enqueue(new DownloadManager.Request(Uri.parse("https://example.com/a")));	// ids count from 1, as on a phone
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// downloadId stays 0 until the app enqueues its request, and the dummy enqueue above keeps
		// the app's own id from being 0.
		waitFor(() -> info.helper.downloadId != 0);
		// The queued request must point at the release's androidUrl, read back through the
		// DownloadManager shadow.
		assertEquals(CoreRoutes.release.getString("androidUrl"),
				shadowOf(shadowOf(downloads).getRequest(info.helper.downloadId)).getUri().toString());

		// A bare completion broadcast with no extras is enough for the app to show the install
		// dialog.
		info.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		waitFor(() -> titled("下载完成"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		// The install intent is recognised by the APK MIME type rather than by a component.
		assertEquals("application/vnd.android.package-archive", shadowOf(info).getNextStartedActivity().getType());

		// Clicking the download notification must open the system's list of downloads.
		info.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertTrue(DownloadManager.ACTION_VIEW_DOWNLOADS.equals(shadowOf(info).getNextStartedActivity().getAction()));
	}
}
