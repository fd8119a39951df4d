/*
 * Robolectric tests of the disease and drug libraries reached from the home screen's encyclopedia
 * button: the letter-grouped list in DiagnosisToolBox, its QuickAlphabeticBar, the detail pages
 * SicknessInfo and InfoOfDrugs, and the Search page. The library helper walks home, MedicalEncy
 * and the chosen row, then waits for the list adapter; the other helpers read view text and send
 * synthetic touches. Expected names and counts match the stub library data.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.dao.SicknessInfo;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

public class LibraryTest extends AppTest {

	/** Home's encyclopedia button, then the library row (0 diseases, 1 drugs), the list loaded. */
	static DiagnosisToolBox library(int row) {
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnEncyclopedia).performClick();
		Intent ency = shadowOf(home).getNextStartedActivity();
		Activity menu = Robolectric.buildActivity(com.belrebex.hospital.shaoyf.medicalencylopedia.MedicalEncy.class, ency)
				.setup().get();
		shadowOf((ListView) menu.findViewById(R.id.listviewBaike)).performItemClick(row);
		DiagnosisToolBox box = Robolectric
				.buildActivity(DiagnosisToolBox.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = (ListView) box.findViewById(R.id.list_disease);
		// The adapter is set only once the library data has loaded, so waiting on it keeps the
		// tests from reading an empty list.
		waitFor(() -> list.getAdapter() != null);
		return box;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int i, int id) {
		// Builds a fresh row view from the adapter with a null convertView, so it reads the data,
		// not what is on screen.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, x is fixed at 5 and metaState is 0; only y
		// varies, which selects the letter band on the bar.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
	}

	@Test
	public void diseaseLibraryByLetterWithJumpBarOpensTheDiseaseSections() {
		DiagnosisToolBox box = library(0);
		assertEquals("疾病库", text(box, R.id.jibingku_yaowuku_title));
		ListView list = (ListView) box.findViewById(R.id.list_disease);
		// Every row carries an alpha header shown only on the first row of its letter: rows 0 and
		// 1 both fall under G, so row 1 hides it, and row 2 starts T.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("G", row(list, 0, R.id.alpha));
		assertEquals("感冒", row(list, 1, R.id.name));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.alpha).getVisibility());
		assertEquals("T", row(list, 2, R.id.alpha));

		// the bar: "T" (band 20 of 27) jumps and shows its letter; "A" has no disease and is left alone
		QuickAlphabeticBar bar = box.alphabeticBar;
		// The bar's height is split into 27 equal bands; with a 540 px bar each band is 20 px, so
		// y = 401 lies 1 px inside band 20.
		float band = bar.getHeight() / 27f;
		touch(bar, MotionEvent.ACTION_DOWN, band * 20 + 1);
		waitFor(() -> box.findViewById(R.id.fast_position).getVisibility() == View.VISIBLE);
		assertEquals("T", text(box, R.id.fast_position));
		touch(bar, MotionEvent.ACTION_MOVE, band * 1 + 1);
		// fast_position still reads T after the move, so the shown letter changes only for letters
		// present in the list.
		assertEquals("T", text(box, R.id.fast_position));
		touch(bar, MotionEvent.ACTION_UP, band * 1 + 1);
		// Lifting the finger hides the letter overlay as INVISIBLE, not GONE.
		waitFor(() -> box.findViewById(R.id.fast_position).getVisibility() == View.INVISIBLE);

		// Row 1 is the disease 感冒, which opens SicknessInfo.
		shadowOf(list).performItemClick(1);
		waitFor(() -> shadowOf(box).peekNextStartedActivity() != null);
		Intent detail = shadowOf(box).getNextStartedActivity();
		SicknessInfo info = Robolectric.buildActivity(SicknessInfo.class, detail).setup().get();
		assertEquals("感冒", text(info, R.id.sickness_name));
		// The symptom items are shown one per line, joined by newlines.
		assertEquals("鼻塞\n流涕\n咽痛", text(info, R.id.zhenzhuang_text));
		// Section r05 is expected GONE for this disease, so section rows are hidden per entry.
		assertEquals(View.GONE, info.findViewById(R.id.r05).getVisibility());
		// Clicking section r02 shows text_02 and hides text_01.
		info.findViewById(R.id.r02).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.text_02).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.text_01).getVisibility());
		// Clicking a section text opens a dialog titled with the disease name plus the section
		// name and holding the full text.
		info.findViewById(R.id.text_02).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("感冒的症状", shadowOf(dialog).getTitle().toString());
		assertEquals("鼻塞\n流涕\n咽痛", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void drugLibraryOpensTheDrugWithItsEmptySectionsHidden() {
		DiagnosisToolBox box = library(1);
		assertEquals("药物库", text(box, R.id.jibingku_yaowuku_title));
		ListView list = (ListView) box.findViewById(R.id.list_disease);
		// Four rows in the drug list; row 3 shows the W header and is itself the drug opened
		// below.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("W", row(list, 3, R.id.alpha));
		shadowOf(list).performItemClick(3);
		waitFor(() -> shadowOf(box).peekNextStartedActivity() != null);
		InfoOfDrugs info = Robolectric.buildActivity(InfoOfDrugs.class, shadowOf(box).getNextStartedActivity()).setup().get();
		assertEquals("维生素C", text(info, R.id.sickness_title_text));
		// Sections r02, r03, r05, r06 and r08 are hidden for this drug while r07, the storage
		// section, shows.
		for (int id : new int[] { R.id.r02, R.id.r03, R.id.r05, R.id.r06, R.id.r08 }) {
			assertEquals(View.GONE, info.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, info.findViewById(R.id.r07).getVisibility());
		info.findViewById(R.id.r07).performClick();
		assertEquals("遮光，密封保存。", text(info, R.id.zhucang_text));
		info.findViewById(R.id.text_07).performClick();
		assertEquals("维生素C的贮藏方法", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void searchFiltersAsYouTypeThenOpensTheDetail() {
		DiagnosisToolBox box = library(1);
		box.findViewById(R.id.search_edit).performClick();
		// Tapping the search field starts Search and finishes the library page.
		assertTrue(box.isFinishing());
		Search search = Robolectric.buildActivity(Search.class, shadowOf(box).getNextStartedActivity()).setup().get();
		assertEquals("输入药物的名称", search.searchInput.getHint().toString());
		// Each change of text filters the drug list at once: 阿 matches two names.
		search.searchInput.setText("阿");
		assertEquals(2, search.resultList.getAdapter().getCount());
		// a name the library lacks finds nothing
		search.searchInput.setText("感冒药");
		assertEquals(0, search.resultList.getAdapter().getCount());
		// Matching is by substring, not prefix: 司匹 finds 阿司匹林.
		search.searchInput.setText("司匹");
		assertEquals(1, search.resultList.getAdapter().getCount());
		assertEquals("阿司匹林", row(search.resultList, 0, R.id.name));
		shadowOf(search.resultList).performItemClick(0);
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent drug = shadowOf(search).getNextStartedActivity();
		assertEquals(InfoOfDrugs.class.getName(), drug.getComponent().getClassName());
		// The result passes chinesename and chemicals as extras to InfoOfDrugs.
		assertEquals("阿司匹林", drug.getStringExtra("chinesename"));
		assertEquals("乙酰水杨酸", drug.getStringExtra("chemicals"));
	}

	@Test
	public void diseaseSearchOpensTheDiseaseFromTheServer() {
		DiagnosisToolBox box = library(0);
		box.findViewById(R.id.search_edit).performClick();
		Search search = Robolectric.buildActivity(Search.class, shadowOf(box).getNextStartedActivity()).setup().get();
		// The hint follows the library the search was opened from, here diseases.
		assertEquals("输入疾病的名称", search.searchInput.getHint().toString());
		search.searchInput.setText("血");
		assertEquals(1, search.resultList.getAdapter().getCount());
		shadowOf(search.resultList).performItemClick(0);
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		SicknessInfo info = Robolectric.buildActivity(SicknessInfo.class, shadowOf(search).getNextStartedActivity())
				.setup().get();
		// A disease opened from search shows its name in sickness_title_text.
		assertEquals("高血压", text(info, R.id.sickness_title_text));
		assertEquals("控制体重\n限制饮酒", text(info, R.id.yufang_text));
		// blank text clears the results
		search.searchInput.setText(" ");
		// Blank input, even a single space, removes the adapter entirely instead of leaving an
		// empty one.
		assertEquals(null, search.resultList.getAdapter());
	}
}
