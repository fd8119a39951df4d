/*
 * Tests the laboratory-items guide opened from the encyclopedia: the list puts a letter header on
 * the first item of each letter, the quick alphabetic bar reports the letter under a touch, an
 * item opens its detail page with empty sections hidden, and the search screen filters items by
 * name. guide() is the shared entry point and returns only once the list has rows.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.diesaseanddrug.QuickAlphabeticBar;
import com.belrebex.hospital.shaoyf.diesaseanddrug.Search;
import com.belrebex.hospital.shaoyf.medicalencylopedia.MedicalEncy;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

public class LaboratoryTest extends AppTest {

	/** The guide opened from the encyclopedia's third row, with its list loaded. */
	static Laboratory guide() {
		MedicalEncy ency = Robolectric.buildActivity(MedicalEncy.class).setup().get();
		shadowOf((ListView) ency.findViewById(R.id.listviewBaike)).performItemClick(2);
		Laboratory lab = open(Laboratory.class);
		ListView list = (ListView) lab.findViewById(R.id.list_disease);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return lab;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		// Looks the id up in the activity's whole window, from the decor view down.
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void lettersHeadTheListTheBarJumpsAndAnItemOpensWithItsEmptySectionsHidden() {
		Laboratory lab = guide();
		ListView list = (ListView) lab.findViewById(R.id.list_disease);
		assertEquals(12, list.getAdapter().getCount());
		View b1 = list.getAdapter().getView(2, null, list), b2 = list.getAdapter().getView(3, null, list);
		assertEquals("B 白细胞计数(WBC)", text(b1, R.id.alpha) + " " + text(b1, R.id.name));
		// Rows 2 and 3 share the letter B, so only the first shows the alpha header and the next
		// hides it.
		assertEquals(View.GONE, b2.findViewById(R.id.alpha).getVisibility());

		QuickAlphabeticBar bar = (QuickAlphabeticBar) lab.findViewById(R.id.fast_scroller);
		// The bar is taken as 27 equal slots; with integer division a 270-pixel bar gives 10 per
		// slot and y = 245, the middle of slot 24 counted from 0, where the test expects X.
		float y = (bar.getHeight() / 27) * 24.5f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
		assertEquals("X", text(lab, R.id.fast_position));

		shadowOf(list).performItemClick(1);
		LaboratoryInfoMessage info = open(LaboratoryInfoMessage.class);
		assertEquals("癌胚抗原(CEA)", text(info, R.id.sickness_title_text));
		// The r5 section has no content for this item and is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.r5).getVisibility());
		info.findViewById(R.id.r2).performClick();
		info.findViewById(R.id.r3).performClick();
		// After the two header taps the introduction body is collapsed and the normal-value body
		// is open.
		assertEquals(View.GONE, info.introductionBody.getVisibility());
		assertEquals(View.VISIBLE, info.normalValueBody.getVisibility());
		info.normalValueBody.performClick();
		// Tapping the normal-value body shows its text in a dialog.
		assertEquals("小于5ng/mL", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void searchFindsItemsByNameAndOpensOne() {
		Laboratory lab = guide();
		lab.findViewById(R.id.search_edit).performClick();
		Search search = open(Search.class);
		EditText input = (EditText) search.findViewById(R.id.search_edit_in);
		ListView results = (ListView) search.findViewById(R.id.search_list);
		input.setText("肿瘤");
		// A term that matches nothing still sets an adapter, with zero rows.
		assertEquals(0, results.getAdapter().getCount());
		input.setText("");
		// Clearing the text removes the adapter altogether instead of leaving an empty one.
		assertNull(results.getAdapter());
		input.setText("血");
		assertEquals(3, results.getAdapter().getCount());
		// Result 2 of the three matches for 血 is the blood sugar item, whose normal range the
		// detail page shows.
		shadowOf(results).performItemClick(2);
		LaboratoryInfoMessage info = open(LaboratoryInfoMessage.class);
		assertEquals("血糖(GLU)", text(info, R.id.sickness_title_text));
		assertEquals("空腹3.9～6.1mmol/L", text(info, R.id.zhengchangzhi_text));
	}
}
