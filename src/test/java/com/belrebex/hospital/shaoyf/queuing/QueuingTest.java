/*
 * Tests the queue screens: my bookings with their detail, department call numbers with normal and
 * expert tabs, department search, call-number alert subscriptions, paid access to the queue, and
 * opening from a push notification. Queue state on the server side is driven from the test:
 * `QueueRoutes.call` advances a department's number, and subscriptions and balances are read back
 * from `QueueRoutes` and `Store`. `QueuingHelper.index` is a static page marker the tests poll:
 * after opening the department view they wait for 102, and once a department's order list is up
 * they wait for 4. Queuing's static buttons and `deptTitle` hold what the last built screen set,
 * so they are read straight after the action that set them.
 */
package com.belrebex.hospital.shaoyf.queuing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belrebex.hospital.shaoyf.jpushreceiver.JpushBroadCastReceier;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import stubserver.QueueRoutes;
import stubserver.Store;
import testsupport.AppTest;

public class QueuingTest extends AppTest {

	/** Opens the queue screen from the home screen's queue button. */
	static Queuing open() {
		// Resets the campus on every call, so the queue data always comes from the main campus.
		campus("shaoyifu");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnQueuing).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Queuing.class.getName(), intent.getComponent().getClassName());
		// Built from the intent the home button started, so extras the home screen adds are kept.
		return Robolectric.buildActivity(Queuing.class, intent).setup().get();
	}

	static String text(ListView list, int position, int id) {
		// A null convertView makes the adapter inflate a fresh row each call, independent of any
		// earlier row.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Queuing q, int id) {
		return ((TextView) q.findViewById(id)).getText().toString();
	}

	@Test
	public void myQueuesListTheDayBookingsWithDetailAndRefresh() throws Exception {
		loggedIn("13800000002");
		Queuing q = open();
		ListView list = q.findViewById(R.id.ListView1);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("心血管内科", text(list, 0, R.id.QlText2));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("第5位", ((TextView) first.findViewById(R.id.QlText4)).getText().toString());
		// The two bookings are coloured differently: the one at place 5 in blue, the one at place
		// 12 in yellow.
		assertEquals(q.getResources().getColor(R.color.bule), ((TextView) first.findViewById(R.id.QlText4)).getCurrentTextColor());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("第12位", ((TextView) row.findViewById(R.id.QlText4)).getText().toString());
		assertEquals(q.getResources().getColor(R.color.yellow), ((TextView) row.findViewById(R.id.QlText4)).getCurrentTextColor());

		list.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ltQueuingDetail).getVisibility());
		assertEquals("5号", text(q, R.id.mynumber));
		// Removes every non-digit, so a text like "第7号" becomes 7, the number being called now.
		int current = Integer.parseInt(text(q, R.id.leftnumber).replaceAll("\\D", ""));

		// Calling the next number in department 101 should raise the number shown after refresh by
		// exactly one.
		QueueRoutes.call("shaoyifu", "101");
		q.onshuaxinClicked(null);
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("第" + (current + 1) + "号", text(q, R.id.leftnumber));
		// Back from the detail returns to the bookings list, not out of the screen.
		q.onBackClicked(null);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ltQueuingMain).getVisibility());
	}

	@Test
	public void departmentCallNumbersByCategoryWithExpertTab() throws Exception {
		Queuing q = open();
		q.findViewById(R.id.btnQueuingKeshi).performClick();
		ListView categories = q.findViewById(R.id.lvQueuingDeptMainList);
		// Waits for both categories, because the adapter may first appear before all of them are
		// in it.
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
		assertEquals("内科", text(categories, 0, R.id.title));
		categories.performItemClick(null, 0, 0);
		ListView departments = q.findViewById(R.id.lvQueuingDeptDetailList);
		waitFor(() -> departments.getAdapter() != null);
		assertEquals("心血管内科", text(departments, 0, R.id.title));
		departments.performItemClick(null, 0, 0);
		ListView orders = q.findViewById(R.id.listView2);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals("心血管内科", text(q, R.id.tvQueuingDepartmentConent));
		ListAdapter normal = orders.getAdapter();
		assertTrue(normal.getCount() >= 1);
		// The last order row carries the clinic room, checked on the last row so the assertion
		// holds however many are waiting.
		assertEquals("门诊二楼3诊室", text(orders, normal.getCount() - 1, R.id.tvText4));
		assertEquals(View.VISIBLE, Queuing.bookQueueButton.getVisibility());
		QueueRoutes.call("shaoyifu", "101");
		q.ondeptshuaxinClicked(null);
		waitFor(() -> orders.getAdapter() != normal);
		// After one number is called, the normal list is one row shorter.
		assertEquals(normal.getCount() - 1, orders.getAdapter().getCount());

		ListAdapter refreshed = orders.getAdapter();
		// The expert tab lists at most one patient for this department.
		q.findViewById(R.id.button1_queuing).performClick();
		waitFor(() -> orders.getAdapter() != refreshed);
		assertTrue(orders.getAdapter().getCount() <= 1);
		// Back from the order list returns to the department list of the chosen category.
		q.onBackClicked(null);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ltQueuingDeptDetail).getVisibility());
	}

	/** 科室, then 心血管内科 found by the search box and tapped: its call numbers. */
	static ListView hit(Queuing q) {
		q.findViewById(R.id.btnQueuingKeshi).performClick();
		waitFor(() -> QueuingHelper.index == 102);
		// Setting the text fires the search as if typed, and the results list gets its adapter
		// when the search has answered.
		q.searchEditText.setText("心血管");
		ListView results = q.findViewById(R.id.searchListView);
		waitFor(() -> results.getAdapter() != null);
		results.performItemClick(null, 0, 0);
		ListView orders = q.findViewById(R.id.listView2);
		// Both conditions are needed: the marker alone can be set before the list's adapter is.
		waitFor(() -> QueuingHelper.index == 4 && orders.getAdapter() != null);
		return orders;
	}

	@Test
	public void afterTheExpertTabTheNextDepartmentShowsTheNormalPatients() throws Exception {
		Queuing q = open();
		ListView orders = hit(q);
		String patient = text(orders, 0, R.id.tvText2);
		ListAdapter normal = orders.getAdapter();
		// Switches to the expert tab. The checks below expect leaving and coming back to show
		// normal patients again.
		q.findViewById(R.id.button1_queuing).performClick();
		waitFor(() -> orders.getAdapter() != normal);
		// back to the results and the hit again
		q.onBackClicked(null);
		ListAdapter expert = orders.getAdapter();
		((ListView) q.findViewById(R.id.searchListView)).performItemClick(null, 0, 0);
		waitFor(() -> orders.getAdapter() != expert);
		assertEquals(patient, text(orders, 0, R.id.tvText2));
		// 专家, 主页, then a new visit
		ListAdapter again = orders.getAdapter();
		q.findViewById(R.id.button1_queuing).performClick();
		waitFor(() -> orders.getAdapter() != again);
		q.onHomeClicked(null);
		// A fresh visit through home also starts on the normal tab, with the same first patient.
		assertEquals(patient, text(hit(open()), 0, R.id.tvText2));
	}

	@Test
	public void searchShowsDepartmentsAsYouTypeThenTheirOrder() throws Exception {
		Queuing q = open();
		q.findViewById(R.id.btnQueuingKeshi).performClick();
		waitFor(() -> QueuingHelper.index == 102);
		q.searchEditText.setText("骨");
		ListView results = q.findViewById(R.id.searchListView);
		waitFor(() -> results.getAdapter() != null);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("骨科", text(results, 0, R.id.title));
		results.performItemClick(null, 0, 0);
		waitFor(() -> QueuingHelper.index == 4);
		assertEquals("骨科", text(q, R.id.tvQueuingDepartmentConent));
		// 骨科 has no orders, so the list is empty but its adapter is set.
		assertEquals(0, ((ListView) q.findViewById(R.id.listView2)).getAdapter().getCount());

		q.onBackClicked(null);
		// The cancel control clears the search text and hides the results list.
		q.findViewById(R.id.searchQuingEdiTextCancel).performClick();
		assertEquals("", q.searchEditText.getText().toString());
		assertEquals(View.GONE, results.getVisibility());
	}

	@Test
	public void callNumberAlertIsCheckedSubscribedAndCancelled() throws Exception {
		loggedIn("13800000002");
		Queuing q = open();
		ListView mine = q.findViewById(R.id.ListView1);
		// Waits for my bookings before opening the department, so the later refresh has a first
		// adapter to compare with.
		waitFor(() -> mine.getAdapter() != null);
		hit(q);
		Queuing.bookQueueButton.performClick();
		Intent intent = shadowOf(q).getNextStartedActivity();
		BookQueueInfo book = Robolectric.buildActivity(BookQueueInfo.class, intent).setup().get();
		assertEquals("当前订阅科室为：心血管内科", ((TextView) book.findViewById(R.id.BookDepartment)).getText().toString());
		book.findViewById(R.id.tv).performClick();
		// The help link opens a screen with flag 4.
		assertEquals(4, shadowOf(book).getNextStartedActivity().getIntExtra("flag", 0));

		book.submitButton.performClick();
		assertEquals("订阅号次不能为空", ShadowToast.getTextOfLatestToast());
		book.numberInput.setText("501");
		book.submitButton.performClick();
		// Numbers outside 1 to 500 are refused, so 501 fails and 480 passes.
		assertEquals("就诊号应该1-500之间", ShadowToast.getTextOfLatestToast());
		book.numberInput.setText("480");
		book.submitButton.performClick();
		waitFor(book::isFinishing);
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		// Subscribing with number 480 stores an interval of 5 for the department.
		assertEquals("5", QueueRoutes.subscriptions.get(Queuing.deptTitle).getString("interval"));
		assertEquals(View.VISIBLE, Queuing.cancelQueueButton.getVisibility());
		// The push service sends the alert to the device under the token it was subscribed with.
		java.util.List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("JPush");
		// The last JPush log line shows the alias set to the subscribed department's title, with
		// no tags.
		assertEquals("alias=" + Queuing.deptTitle + " tags=null", push.get(push.size() - 1).msg);
		ListAdapter before = mine.getAdapter();
		q.onqueuingshuaxinClicked(null);
		// Refreshing the bookings builds a new adapter, and the list still has both bookings.
		waitFor(() -> mine.getAdapter() != before);
		assertEquals(2, mine.getAdapter().getCount());

		Queuing.cancelQueueButton.performClick();
		waitFor(() -> "取消订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling removes the subscription from the routes and shows the subscribe button
		// again.
		assertFalse(QueueRoutes.subscriptions.containsKey(Queuing.deptTitle));
		assertEquals(View.VISIBLE, Queuing.bookQueueButton.getVisibility());
	}

	@Test
	public void unpaidQueueServiceIsPaidFromTheBalance() throws Exception {
		loggedIn("13800000001");
		// Balance before paying, to check that exactly 1.0 is taken.
		double balance = Store.users.get("13800000001").getDouble("balance");
		Queuing q = open();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("查看排队需支付"));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button on the payment notice is the one that pays.
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付成功！", shadowOf(result).getMessage().toString());
		// The 0.001 tolerance absorbs rounding in the double subtraction.
		assertEquals(balance - 1.0, Store.users.get("13800000001").getDouble("balance"), 0.001);
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ListView list = q.findViewById(R.id.ListView1);
		waitFor(() -> list.getAdapter() != null);
		// This user has no bookings, so after paying the list is empty.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void pushNotificationOpensMyQueuesOrOneDepartmentsOrder() throws Exception {
		campus("shaoyifu");
		// The registration broadcast carries neither extra nor alert.
		Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
		registration.putExtra("cn.jpush.android.REGISTRATION_ID", "18071adc030");
		// Registration is handled without any assertion. The receiver gets it first, as on a
		// device.
		new JpushBroadCastReceier().onReceive(RuntimeEnvironment.getApplication(), registration);

		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra("cn.jpush.android.ALERT", "您的号快到了");
		push.putExtra("cn.jpush.android.EXTRA", "{\"userName\":\"13800000002\"}");
		// An extra with a user name opens the user's own queue list, marked with type
		// "arrangementNotify".
		new JpushBroadCastReceier().onReceive(RuntimeEnvironment.getApplication(), push);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("arrangementNotify", started.getStringExtra("type"));
		Queuing mine = Robolectric.buildActivity(Queuing.class, started).setup().get();
		ListView list = mine.findViewById(R.id.ListView1);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		// An empty user name with hospital and department opens that department's order list
		// directly, with the main view hidden.
		push.putExtra("cn.jpush.android.EXTRA",
				"{\"userName\":\"\",\"hospitalName\":\"shaoyifu\",\"deviceToken\":\"77\",\"departmentId\":\"201\"}");
		new JpushBroadCastReceier().onReceive(RuntimeEnvironment.getApplication(), push);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Queuing dept = Robolectric.buildActivity(Queuing.class, started).setup().get();
		ListView orders = dept.findViewById(R.id.listView2);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals(View.GONE, dept.findViewById(R.id.ltQueuingMain).getVisibility());
		assertEquals("普外科", text(dept, R.id.tvQueuingDepartmentConent));
		assertEquals("郑*", text(orders, 0, R.id.tvText2));
		ListAdapter normal = orders.getAdapter();
		// The expert tab shows a different first patient from the normal list.
		dept.findViewById(R.id.button1_queuing).performClick();
		waitFor(() -> orders.getAdapter() != normal);
		assertEquals("吴*", text(orders, 0, R.id.tvText2));
	}
}
