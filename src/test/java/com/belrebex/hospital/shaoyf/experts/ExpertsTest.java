/*
 * Drives the Experts activity under Robolectric through booking by date, booking by doctor in the
 * famous-doctor mode, searching by name, and the home screen's department-then-doctor browsing,
 * and checks the bookings in the Store afterwards. openDepartment and departmentDoctor reach a
 * starting screen by building the launching activity and handing its next started Intent to
 * Experts, and bookFirstSlot ends each booking path. The tests read Experts' lists through static
 * fields (mainListView, mainListView1, dateListView, detailListView). Those lists fill in after
 * asynchronous replies, so each click or read comes after a waitFor that the adapter has been set.
 */
package com.belrebex.hospital.shaoyf.experts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import android.app.Activity;
import android.os.Environment;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import stubserver.AppointmentRoutes;
import stubserver.Store;
import testsupport.AppTest;

public class ExpertsTest extends AppTest {

	/** Opens 专家预约 (or 名医预约) from the appointment menu and picks the first sub-department of 内科. */
	private Experts openDepartment(boolean famous) {
		// Login and campus are set before the menu is built, so the screens it starts see a
		// logged-in user at this campus.
		loggedIn("13800000001");
		campus("shaoyifu");
		Appointment menu = Robolectric.buildActivity(Appointment.class).setup().get();
		if (famous) {
			menu.onMingYiExpClicked(null);
		} else {
			menu.onNormalExpClicked(null);
		}
		// The menu click only records an Intent. getNextStartedActivity takes it, so Experts
		// starts with the extras the menu set for the famous or normal mode.
		Experts e = Robolectric.buildActivity(Experts.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// The department list loads asynchronously, so clicking before the adapter is set would
		// land on an empty list.
		waitFor(() -> Experts.mainListView.getAdapter() != null);
		Experts.mainListView.performItemClick(null, 0, 0);
		waitFor(() -> Experts.mainListView1.getAdapter() != null);
		// The count row of the first sub-department differs by mode: "1位" in the famous mode and
		// "2位" in the normal mode.
		assertEquals(famous ? "1位" : "2位", rowText(Experts.mainListView1, 0, R.id.textnumber));
		return e;
	}

	/**
	 * Builds the row view afresh from the adapter with no convertView and reads one TextView from
	 * it. This works even when the ListView has not laid out its children.
	 */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the slots, chooses the first and books it; returns the chosen slot. */
	static JSONObject bookFirstSlot(Experts e) throws Exception {
		// Slots are RadioButtons collected in e.items. The slot panel must be shown and must hold
		// at least one slot before the first can be chosen.
		waitFor(() -> e.findViewById(R.id.ltExpPaiban).isShown() && e.items.size() > 0);
		RadioButton first = (RadioButton) e.items.get(0);
		first.performClick();
		e.onExpSubmitClicked(null);
		// Submitting first raises a confirmation dialog; the booking goes ahead only through its
		// positive button.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits on the latest dialog's title, which changes once the booking reply arrives.
		waitFor(() -> "预约已提交，请耐心等待预约结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// Each slot RadioButton carries its JSON slot as its tag. The slot id with an "a" prefix
		// is the key under which the Store holds the booking.
		JSONObject slot = (JSONObject) first.getTag();
		assertNotNull(Store.arrange("a" + slot.getString("id")));
		return slot;
	}

	@Test
	public void bookingByDate() throws Exception {
		Experts e = openDepartment(false);
		Experts.mainListView1.performItemClick(null, 0, 0);
		// Tapping the count row opens the date grid (ltAppointOne).
		waitFor(() -> e.findViewById(R.id.ltAppointOne).isShown() && Experts.dateListView.getAdapter() != null);
		// Row 0 of the date grid is a header whose swNum cell reads "上午". Row 1 is the first dated
		// row, and its morning cell offers slots ("有号").
		View header = Experts.dateListView.getAdapter().getView(0, null, Experts.dateListView);
		assertEquals("上午", ((TextView) header.findViewById(R.id.swNum)).getText().toString());
		View tomorrow = Experts.dateListView.getAdapter().getView(1, null, Experts.dateListView);
		TextView am = (TextView) tomorrow.findViewById(R.id.swNum);
		assertEquals("有号", am.getText().toString());
		// Tapping that morning cell lists the half-day's doctors in detailListView. Choosing the
		// first opens that doctor's detail card.
		am.performClick();
		waitFor(() -> e.findViewById(R.id.ltExpDetail).isShown() && Experts.detailListView.getAdapter() != null);
		Experts.detailListView.performItemClick(null, 0, 0);
		assertEquals("王建国", text(e, R.id.tvExpName));
		// btnSelectHaoYuan leads from the detail card to the slot page that bookFirstSlot works
		// on.
		e.findViewById(R.id.btnSelectHaoYuan).performClick();
		JSONObject slot = bookFirstSlot(e);
		// The stored booking names the doctor chosen on the card, which ties the date path to the
		// booking record.
		assertEquals("王建国", Store.arrange("a" + slot.getString("id")).getString("doctorName"));
	}

	@Test
	public void bookingByDoctorInFamousMode() throws Exception {
		Experts e = openDepartment(true);
		// the department's dates first, then 按医生 (the doctor list asked for the department chosen)
		Experts.mainListView1.performItemClick(null, 0, 0);
		waitFor(() -> e.findViewById(R.id.ltAppointOne).isShown() && Experts.dateListView.getAdapter() != null);
		// onDoctorAppoint switches from the date grid to the doctor list of the chosen department,
		// which holds two doctors here.
		e.onDoctorAppoint(null);
		waitFor(() -> Experts.detailListView.getAdapter() != null && Experts.detailListView.getAdapter().getCount() == 2);
		// the photos are fetched and kept on the card
		waitFor(() -> new File(Environment.getExternalStorageDirectory(), "expert/5001.png").exists());
		Experts.detailListView.performItemClick(null, 0, 0);
		assertEquals("王建国", text(e, R.id.tvExpName));
		// a slot chosen, then back to the schedule: the page opened again starts with none chosen
		e.concentListView.performItemClick(null, 1, 0);
		waitFor(() -> e.findViewById(R.id.ltExpPaiban).isShown() && e.items.size() > 0);
		((RadioButton) e.items.get(0)).performClick();
		e.onBackClicked(null);
		e.concentListView.performItemClick(null, 1, 0);
		waitFor(() -> e.findViewById(R.id.ltExpPaiban).isShown());
		// With no slot chosen after the page reopens, submitting stops at the "请选择就诊时间" toast.
		e.onExpSubmitClicked(null);
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
		JSONObject slot = bookFirstSlot(e);
		// Bookings made in the famous mode are stored with departmentType "名医门诊".
		assertEquals("名医门诊", Store.arrange("a" + slot.getString("id")).getString("departmentType"));
	}

	@Test
	public void searchingAnExpertThenBooking() throws Exception {
		loggedIn("13800000001");
		campus("shaoyifuxs");
		// pageType is a static field, so it is set before the activity is built.
		Experts.pageType = 2;
		Experts e = Robolectric.buildActivity(Experts.class, new Intent().putExtra("isAppiont", true)).setup().get();
		waitFor(() -> Experts.mainListView.getAdapter() != null);
		// Latin letters keep the result list hidden, while a Chinese surname brings up matches.
		e.searchEditText.setText("chen");
		assertEquals(View.GONE, e.searchListView.getVisibility());
		e.searchEditText.setText("陈");
		waitFor(() -> e.searchListView.getVisibility() == View.VISIBLE && e.searchListView.getAdapter() != null);
		assertEquals("陈明", rowText(e.searchListView, 0, R.id.searchLietViewTextView1));
		// back from the results leads to the department list
		e.onBackClicked(null);
		assertEquals(View.GONE, e.searchListView.getVisibility());
		assertTrue(Experts.mainListView.isShown());
		e.searchEditText.setText("陈");
		waitFor(() -> e.searchListView.getVisibility() == View.VISIBLE);
		// the doctor is gone when his row is tapped: the reply's message, and no loader left up
		JSONObject chen = AppointmentRoutes.expert("5004");
		int at = AppointmentRoutes.experts.indexOf(chen);
		AppointmentRoutes.experts.remove(chen);
		try {
			e.searchListView.performItemClick(null, 0, 0);
			waitFor(() -> "没有找到该医生".equals(ShadowToast.getTextOfLatestToast()));
			// The latest dialog, the loader, must already be dismissed on this failure path.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			AppointmentRoutes.experts.add(at, chen);
		}
		// With the doctor restored, the same tap opens his card (ltExpConcents), and row 0 of its
		// list leads to the slots.
		e.searchListView.performItemClick(null, 0, 0);
		waitFor(() -> e.findViewById(R.id.ltExpConcents).isShown());
		e.concentListView.performItemClick(null, 0, 0);
		bookFirstSlot(e);
	}

	/** Home 科室医生, the first department, its first doctor (王建国). */
	static Experts departmentDoctor() {
		// Only the campus is set here; no login is made before browsing.
		campus("shaoyifu");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnExperts).performClick();
		Experts e = Robolectric.buildActivity(Experts.class, shadowOf(home).getNextStartedActivity()).setup().get();
		waitFor(() -> Experts.mainListView.getAdapter() != null);
		// The tvExp header tracks the level: "科室列表" while departments show and "医师列表" while
		// doctors show.
		assertEquals("科室列表", text(e, R.id.tvExp));
		Experts.mainListView.performItemClick(null, 0, 0);
		waitFor(() -> Experts.detailListView.getAdapter() != null && Experts.detailListView.isShown());
		assertEquals("医师列表", text(e, R.id.tvExp));
		Experts.detailListView.performItemClick(null, 0, 0);
		waitFor(() -> e.findViewById(R.id.ltExpConcents).isShown());
		assertEquals("王建国", text(e, R.id.doctorName));
		return e;
	}

	@Test
	public void departmentDoctorsAndDoctorSearch() {
		Experts e = departmentDoctor();
		// 返回 goes back to the 医师列表, then to the 科室列表
		e.onBackClicked(null);
		assertEquals("医师列表", text(e, R.id.tvExp));
		assertTrue(Experts.detailListView.isShown());
		e.onBackClicked(null);
		assertEquals("科室列表", text(e, R.id.tvExp));
		assertTrue(Experts.mainListView.isShown());

		// A second Experts is built from the same Intent so the search starts from a fresh screen.
		Experts s = Robolectric.buildActivity(Experts.class, e.getIntent()).setup().get();
		s.searchEditText.setText("李");
		waitFor(() -> s.searchListView.getVisibility() == View.VISIBLE && s.searchListView.getAdapter() != null);
		s.searchListView.performItemClick(null, 0, 0);
		waitFor(() -> s.findViewById(R.id.ltExpConcents).isShown());
		assertEquals("李红", text(s, R.id.doctorName));
	}

	@Test
	public void aSearchHitShowsItsOwnPhoto() {
		// 王建国's photo is kept on the card; the hit's own photo is fetched, not his shown
		departmentDoctor();
		// On this path the photo file is named after the doctor, unlike the id-named file written
		// in the famous-mode list.
		waitFor(() -> new File(Environment.getExternalStorageDirectory(), "expert/王建国.png").exists());
		Appointment menu = Robolectric.buildActivity(Appointment.class).setup().get();
		menu.onNormalExpClicked(null);
		Experts e = Robolectric.buildActivity(Experts.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		e.searchEditText.setText("赵");
		waitFor(() -> e.searchListView.getAdapter() != null);
		e.searchListView.performItemClick(null, 0, 0);
		// The wait passes only when the file for the search hit itself has been written.
		waitFor(() -> new File(Environment.getExternalStorageDirectory(), "expert/赵强.png").exists());
	}
}
