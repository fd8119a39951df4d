/*
 * Covers the health-news list: articles load from ConsultRoutes.articles, a pull gesture reloads
 * the list, the footer's load-more button reports there is nothing newer, and tapping an article
 * opens its page with its picture. The test swaps the static article array for one with an extra
 * article and puts the old array back in a finally block, so the stub data stays as other tests
 * expect.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import stubserver.ConsultRoutes;
import testsupport.AppTest;

public class HealthSubjectTest extends AppTest {

	/**
	 * Sends one touch event at x 100 and the given y, with down time and event time both the
	 * current uptime.
	 */
	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void articlesListRefreshOnPullSayNoMoreDataAndOpenWithTheirPicture() throws Exception {
		// Menu row 6 is the health-news subject, whose name HealthSubject uses to request its
		// articles.
		Intent intent = ClinicGuideTest.consultationRow(6);
		assertEquals("健康资讯", intent.getStringExtra("subject"));
		HealthSubject subject = Robolectric.buildActivity(HealthSubject.class, intent).setup().get();
		waitFor(() -> subject.adapter != null);
		assertEquals(2, subject.adapter.getCount());
		assertEquals("春季如何预防流感", ((TextView) subject.adapter.getView(0, null, subject.listView)
				.findViewById(R.id.tvSubjectTitle)).getText().toString());

		// a new article is published; a pull down past the header shows it
		JSONArray old = ConsultRoutes.articles.getJSONArray("健康资讯");
		JSONArray fresh = new JSONArray().put(new JSONObject().put("title", "夏季防暑小知识").put("time", "2026-06-01")
				.put("comefrom", "急诊科").put("content", "多喝水，避免正午外出。").put("thumbnailAddress", "bp_s.png")
				.put("photoAddress", "bp.png"));
		// The new article comes first and the two old ones follow, so after the refresh the list
		// holds three with the new one on top.
		for (int i = 0; i < old.length(); i++) {
			fresh.put(old.get(i));
		}
		ConsultRoutes.articles.put("健康资讯", fresh);
		try {
			touch(subject.pullDownList, MotionEvent.ACTION_DOWN, 10);
			// Down at y 10 and up at y 400 drags 390 pixels, far enough past the pull header for
			// the list to refresh.
			touch(subject.pullDownList, MotionEvent.ACTION_MOVE, 400);
			touch(subject.pullDownList, MotionEvent.ACTION_UP, 400);
			waitFor(() -> subject.adapter.getCount() == 3);
		} finally {
			ConsultRoutes.articles.put("健康资讯", old);
		}

		// the footer asks for more: none
		View footer = subject.listView.getAdapter().getView(subject.listView.getCount() - 1, null, subject.listView);
		((android.view.ViewGroup) footer).getChildAt(0).performClick();
		waitFor(() -> "数据已经是最新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, ((android.view.ViewGroup) footer).getChildAt(0).getVisibility());

		// positions count the pull header
		shadowOf(subject.listView).performItemClick(2);
		Intent article = shadowOf(subject).getNextStartedActivity();
		HealthSubject1 page = Robolectric.buildActivity(HealthSubject1.class, article).setup().get();
		assertEquals("春季如何预防流感", ((TextView) page.findViewById(R.id.tvName1)).getText().toString());
		assertEquals("来自：呼吸内科", ((TextView) page.findViewById(R.id.tvComefrom)).getText().toString());
		ImageView image = (ImageView) page.findViewById(R.id.imvImage);
		// The picture loads after the page opens, so the test waits until the image view holds a
		// bitmap 200 wide.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
	}
}
