/*
 * Checks the clinic-guide screen reached from home's consultation menu: a subject's titles load
 * into a list, a tapped title loads its guide with a picture, and the back button first returns
 * from guide to list, then closes the screen. The second test empties a guide in the static
 * ConsultRoutes.guides while the screen is open to get the failure toast, and restores it in a
 * finally block so other tests see the stub data unchanged.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import stubserver.ConsultRoutes;
import testsupport.AppTest;

public class ClinicGuideTest extends AppTest {

	/** Home's consultation button, then the row of the given label; returns the intent that row sends. */
	static Intent consultationRow(int row) {
		// Each call builds a fresh home screen, so the intents read here are only those this call
		// starts.
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnConsultation).performClick();
		Intent menu = shadowOf(home).getNextStartedActivity();
		assertEquals(HealthConsultation.class.getName(), menu.getComponent().getClassName());
		HealthConsultation consultation = Robolectric.buildActivity(HealthConsultation.class, menu).setup().get();
		ListView list = (ListView) consultation.findViewById(R.id.listviewZixun);
		// row is a list position, not a label; the tests pass 0 for the clinic guide, 4 for the
		// price screen and 6 for health news.
		shadowOf(list).performItemClick(row);
		return shadowOf(consultation).getNextStartedActivity();
	}

	@Test
	public void subjectShowsItsTitlesAndATitleItsGuideThenBackStepsOut() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = consultationRow(0);
		assertEquals("门诊指南", intent.getStringExtra("subject"));
		ClinicGuideActivity guide = Robolectric.buildActivity(ClinicGuideActivity.class, intent).setup().get();
		// Titles arrive from the stub asynchronously, so nothing is read until the adapter exists.
		waitFor(() -> guide.adapter != null);
		assertEquals("门诊指南", ((TextView) guide.findViewById(R.id.title)).getText().toString());
		ListView titles = (ListView) guide.findViewById(R.id.menzhenGuide);
		assertEquals(3, titles.getAdapter().getCount());
		assertEquals("就诊须知", titles.getAdapter().getItem(1));

		shadowOf(titles).performItemClick(1);
		// The guide is fetched after the tap; the test waits for pageState 103, under which it
		// then finds the scroll view shown and the list hidden.
		waitFor(() -> guide.pageState == 103);
		ImageView picture = (ImageView) guide.findViewById(R.id.imv);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.scrollV).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.ll).getVisibility());
		// A width of 320 shows the bitmap decoded from the stub's picture is the one displayed.
		assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// The back control has no id used here; it is reached as the first child of the title's
		// parent.
		View back = ((ViewGroup) guide.findViewById(R.id.title).getParent()).getChildAt(0);
		back.performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ll).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.scrollV).getVisibility());
		// One back press from a guide only swaps the views back; a second one, from the list,
		// finishes the activity.
		assertTrue(!guide.isFinishing());
		back.performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aGuideWithdrawnMeanwhileGivesAToastAndTheListStays() throws Exception {
		ClinicGuideActivity guide = Robolectric.buildActivity(ClinicGuideActivity.class, consultationRow(3)).setup().get();
		waitFor(() -> guide.adapter != null);
		assertEquals("医保报销", guide.adapter.getItem(0));
		JSONArray kept = ConsultRoutes.guides.getJSONArray("报销流程");
		// An empty array for this title makes the guide request fail, which the screen reports
		// with the toast.
		ConsultRoutes.guides.put("报销流程", new JSONArray());
		try {
			shadowOf(guide.listView).performItemClick(0);
			waitFor(() -> "获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ConsultRoutes.guides.put("报销流程", kept);
		}
		// After the failure pageState stays at 102, the value it held while the list was shown,
		// and the list remains visible.
		assertEquals(102, guide.pageState);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ll).getVisibility());
	}
}
