/*
 * Checks the booking list reached from the appointment menu against bookings in the stub's Store:
 * a booked row shows status, department and half day, its location icon opens navigation for its
 * hospital, cancel asks and then reopens the list, a pull gesture reloads it, and a cancelled row
 * can be deleted. The second test changes the stored booking between opening the cancel dialog and
 * confirming it, to check that the server's refusal shows as a toast. Confirming a cancel starts a
 * new HealthPedia, so each test follows the started intent instead of keeping the old screen.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.navigation.Navigation;
import com.callalix.hospital.shaoyifu.R;

import stubserver.Store;
import testsupport.AppTest;

public class HealthPediaTest extends AppTest {

	private HealthPedia open(Intent intent) {
		HealthPedia h = Robolectric.buildActivity(HealthPedia.class, intent).setup().get();
		// The screen counts as ready only when the list has an adapter and the ltRecord layout is
		// shown.
		waitFor(() -> h.listView.getAdapter() != null && h.findViewById(R.id.ltRecord).isShown());
		return h;
	}

	/** The row of the booking with this id (after the pull header). */
	private static View row(HealthPedia h, String id) throws Exception {
		// The list carries a pull header, so its adapter is a HeaderViewListAdapter; records are
		// read from the wrapped HealthRecordAdapter, where index 0 is the first booking.
		HealthRecordAdapter adapter = (HealthRecordAdapter) ((android.widget.HeaderViewListAdapter) h.listView.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.records.getJSONObject(i).getString("id").equals(id)) {
				// A new view is built for the match rather than read from the list's children, so
				// the row need not be on screen; null means no such booking.
				return adapter.getView(i, null, h.listView);
			}
		}
		return null;
	}

	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to 600, with events 100 ms apart, is the gesture that refreshes the
		// list.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listNavigateCancelRefreshAndDelete() throws Exception {
		loggedIn("13800000001");
		// Parsing the string form makes an independent copy of booking 9001, so changing id,
		// hospital and department leaves 9001 as it was.
		Store.arranges.add(new org.json.JSONObject(Store.arrange("9001").toString()).put("id", "9003")
				.put("hospitalName", "shaoyifuxs").put("department", "呼吸内科"));
		Appointment menu = Robolectric.buildActivity(Appointment.class).setup().get();
		// The menu handler is called directly with a null view to start the booking list.
		menu.onCheckGuaHao(null);
		HealthPedia h = open(shadowOf(menu).getNextStartedActivity());
		View row = row(h, "9003");
		assertEquals("预约成功", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
		assertEquals("科室：呼吸内科", ((TextView) row.findViewById(R.id.tvDepartmentType)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tvRecordDate)).getText().toString().endsWith("上午"));
		// A booking still in force shows cancel and hides delete; once cancelled the two swap.
		assertEquals(View.VISIBLE, row.findViewById(R.id.btncancel).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btndelete).getVisibility());

		row.findViewById(R.id.get_position_image).performClick();
		Intent nav = shadowOf(h).getNextStartedActivity();
		assertEquals(Navigation.class.getName(), nav.getComponent().getClassName());
		assertEquals("shaoyifuxs", nav.getStringExtra("hospitalName"));

		row.findViewById(R.id.btncancel).performClick();
		assertEquals("确定取消吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		// The success toast is checked on the freshly started HealthPedia, not the old one.
		HealthPedia again = open(shadowOf(h).getNextStartedActivity());
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reopened list may still show the old status, so it is pulled to refresh until 9003
		// reads 已取消.
		pullDown(again.pullList);
		waitFor(() -> {
			try {
				return "已取消".equals(((TextView) row(again, "9003").findViewById(R.id.tvStatus)).getText().toString());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		View cancelled = row(again, "9003");
		assertEquals(View.GONE, cancelled.findViewById(R.id.btncancel).getVisibility());
		cancelled.findViewById(R.id.btndelete).performClick();
		confirm();
		// The delete counts as done once the store no longer holds 9003 and the list has reloaded
		// without it.
		waitFor(() -> Store.arrange("9003") == null);
		waitFor(() -> {
			try {
				return again.findViewById(R.id.ltRecord).isShown() && row(again, "9003") == null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void cancellingABookingCancelledElsewhereIsRefused() throws Exception {
		loggedIn("13800000001");
		Store.arranges.add(new org.json.JSONObject(Store.arrange("9001").toString()).put("id", "9004"));
		HealthPedia h = open(new Intent());
		row(h, "9004").findViewById(R.id.btncancel).performClick();
		// Status 8 is written while the dialog is open, so the server sees it when the cancel is
		// confirmed and refuses.
		Store.arrange("9004").put("status", 8);
		confirm();
		open(shadowOf(h).getNextStartedActivity());
		waitFor(() -> "暂时不能取消".equals(ShadowToast.getTextOfLatestToast()));
	}
}
