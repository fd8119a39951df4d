/*
 * Drives the FAQ list through Robolectric. Each of rows 0 to 3 reveals its own answer scroll view
 * and hides answerLayout, and a Back key press reverses that. Rows 4 to 6 each start
 * MeidicCardActivity with an int extra "flag" equal to the row minus 3.
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.belrebex.hospital.shaoyf.sheet.MeidicCardActivity;

import testsupport.AppTest;

/** FAQ: rows 0-3 answer here, Back returns to the list; rows 4-6 open the card help pages. */
public class FAQActivityTest extends AppTest {

	@Test
	public void answersShowHereAndCardRowsOpenTheirHelp() {
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		ListView list = (ListView) faq.findViewById(R.id.faqList);
		// Indexed by row, so answers[row] is the view that rows 0 to 3 must reveal; the array
		// order has to match the list order.
		View[] answers = { faq.answerScrollView1, faq.answerScrollView2, faq.answerScrollView3, faq.answerScrollView4 };
		for (int row = 0; row < 4; row++) {
			// With a null view, performItemClick passes both position and id as row, so the
			// activity's listener sees the same index whichever it reads.
			list.performItemClick(null, row, row);
			assertEquals(View.VISIBLE, answers[row].getVisibility());
			assertEquals(View.GONE, faq.answerLayout.getVisibility());
			// Back goes straight to onKeyDown, so the check covers the activity's own key
			// handling; the next row's click relies on answerLayout being visible again.
			faq.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(View.GONE, answers[row].getVisibility());
			assertEquals(View.VISIBLE, faq.answerLayout.getVisibility());
		}
		for (int row = 4; row < 7; row++) {
			list.performItemClick(null, row, row);
			Intent help = shadowOf(faq).getNextStartedActivity();
			assertEquals(MeidicCardActivity.class.getName(), help.getComponent().getClassName());
			// Row 4 gives flag 1, row 5 flag 2 and row 6 flag 3; the default 0 would show the
			// extra was missing.
			assertEquals(row - 3, help.getIntExtra("flag", 0));
		}
	}
}
