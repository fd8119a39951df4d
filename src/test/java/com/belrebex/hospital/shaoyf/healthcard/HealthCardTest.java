/*
 * Drives the health-card screen against the stub server. Bookings placed in Store.arranges show up
 * as rows, a row's button opens that day's lab sheets, and a long press deletes a booking after a
 * confirm dialog. The helpers build booking records, find a row by its department text, and open
 * and answer the delete dialog. Store.arranges and AppState.userToken are static state shared with
 * the stub, so the order of steps matters: each store change is made while the dialog is open,
 * before a button is pressed.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.sheet.Sheet;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import stubserver.Store;
import testsupport.AppTest;

public class HealthCardTest extends AppTest {

	/**
	 * Builds one booking as the stub store holds it, dated the given number of days from today
	 * (negative for past visits), with the department text that row() later matches.
	 */
	static JSONObject visit(String id, int days, String department) throws Exception {
		return new JSONObject().put("id", id).put("userName", "13800000001").put("hospitalName", "shaoyifu")
				.put("date", LocalDate.now().plusDays(days).toString()).put("scope", 0).put("scopePrompt", "上午")
				.put("status", 3).put("statusPrompt", "预约成功").put("department", department)
				.put("departmentId", "301").put("departmentType", "普通门诊").put("type", "普通号")
				.put("doctorName", "").put("number", 1);
	}

	/** The shown row of this department, or -1. */
	static int row(ListView list, String department) {
		// Has the list lay out its rows so getChildAt can reach them; without it the loop sees no
		// children.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (department.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvDepartmentType)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	static void askToDelete(ListView list, int row) {
		// Fires the row's long-click listener directly, the path that raises the delete question
		// checked on the next line.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		assertEquals("是否删除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Runs work posted to the main looper, so toasts and list updates from the answer are in
		// place when the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pastVisitsAreListedDeletedAndOpenTheirSheets() throws Exception {
		JSONObject eyes = visit("8801", -3, "眼科");
		Store.arranges.add(eyes);
		JSONObject skinVisit = visit("8802", -20, "皮肤科");
		Store.arranges.add(skinVisit);
		// Both bookings are stored before logging in and opening the screen, so the first load
		// lists them.
		loggedIn("13800000001");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.usercode).performClick();
		HealthCard card = Robolectric.buildActivity(HealthCard.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = card.findViewById(R.id.lvRecordListView);
		waitFor(() -> list.getAdapter() != null);

		int skin = row(list, "皮肤科");
		LocalDate day = LocalDate.now().minusDays(20);
		// The date cell reads the ISO date, four spaces, then the full weekday name in Chinese, so
		// the expected text is built the same way for the visit 20 days back.
		String weekday = new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(java.sql.Date.valueOf(day));
		assertEquals(day + "    " + weekday, ((TextView) list.getChildAt(skin).findViewById(R.id.tvRecordDate)).getText().toString());
		assertEquals("普通门诊", ((TextView) list.getChildAt(skin).findViewById(R.id.tvRecordDepartment)).getText().toString());
		// On this screen btncancel opens the sheets of that day rather than cancelling anything.
		list.getChildAt(skin).findViewById(R.id.btncancel).performClick();
		waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
		Intent sheets = shadowOf(card).getNextStartedActivity();
		assertEquals(Sheet.class.getName(), sheets.getComponent().getClassName());
		assertTrue(sheets.getBooleanExtra("isOld", false));
		// RecordAdapter.records is static and holds the sheets fetched for the tapped day; the
		// stub has one, a liver-function sheet, which the Sheet screen then lists as its single
		// row.
		assertEquals(1, RecordAdapter.records.length());
		assertEquals("肝功能", RecordAdapter.records.getJSONObject(0).getString("typeName"));
		Sheet daySheets = Robolectric.buildActivity(Sheet.class, sheets).setup().get();
		assertEquals(1, ((ListView) daySheets.findViewById(R.id.lvSheetInformation)).getAdapter().getCount());

		askToDelete(list, row(list, "眼科"));
		// Removing the booking after the dialog is up but before confirming makes the server
		// refuse the delete, which shows as the failure toast.
		Store.arranges.remove(eyes);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "暂时不能删除！".equals(ShadowToast.getTextOfLatestToast()));
		Store.arranges.add(eyes);
		askToDelete(list, row(list, "眼科"));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Store.arranges.contains(eyes));
		askToDelete(list, row(list, "眼科"));
		press(AlertDialog.BUTTON_POSITIVE);
		// Only a confirmed delete removes the eye row; the skin row is checked to show that just
		// one booking went.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && row(list, "眼科") == -1);
		assertTrue(row(list, "皮肤科") >= 0);

		// Logged in on another device: the day's sheets fail, and the earlier day's are not shown.
		AppState.userToken = Store.token("13800000002", System.currentTimeMillis());
		list.getChildAt(row(list, "皮肤科")).findViewById(R.id.btncancel).performClick();
		waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
		assertEquals(0, RecordAdapter.records.length());
		// Takes the remaining booking out of the shared store so later tests start without it.
		Store.arranges.remove(skinVisit);
	}
}
