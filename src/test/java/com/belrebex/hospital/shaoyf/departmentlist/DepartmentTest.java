/*
 * Robolectric tests of the general booking flow in Department: category list, subcategory, doctor
 * schedule, slot page, submit and confirm, run against stub data in AppointmentRoutes and Store.
 * Department keeps its lists and the chosen schedule in static fields, so freshStart resets
 * selectedScheduleId before each test, and waitFor is used wherever a list or page loads
 * asynchronously. The cases cover booking by category, search that takes only Chinese text, and
 * refusals for a slot taken meanwhile and for a missing ID card number.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.callalix.hospital.shaoyifu.R;

import stubserver.AppointmentRoutes;
import stubserver.Store;
import testsupport.AppTest;

public class DepartmentTest extends AppTest {

	/** A new start of the app: no slot chosen yet. */
	@Before
	public void freshStart() {
		// Being static, a slot chosen in one test would otherwise carry into the next.
		Department.selectedScheduleId = null;
	}

	/** Opens 普通预约 from the appointment menu, as the user does. */
	private Department open() {
		loggedIn("13800000001");
		Appointment menu = Robolectric.buildActivity(Appointment.class).setup().get();
		menu.onNormalAppClicked(null);
		// Department is built from the intent the menu started, so it gets whatever extras the
		// menu adds.
		Department d = Robolectric.buildActivity(Department.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// lvFirstClass is static; a non-null adapter means the first category reply has arrived.
		waitFor(() -> Department.lvFirstClass.getAdapter() != null);
		return d;
	}

	private static String text(Department d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		// getView with a null convertView builds a fresh row, so the text comes from the adapter's
		// data rather than from what is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Presses the positive button of the most recent dialog, here the submit confirmation.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void bookingByCategoryTakesTheSlot() throws Exception {
		campus("shaoyifu");
		Department d = open();
		assertEquals("内科", rowText(Department.lvFirstClass, 0, R.id.title));
		Department.lvFirstClass.performItemClick(null, 0, 0);
		waitFor(() -> Department.lvSecondClass.getAdapter() != null && d.findViewById(R.id.ltDeptDetail).isShown());
		// The expected count comes from the stub itself: if it holds 5 free slots for 101, the row
		// must read 剩5.
		int free = AppointmentRoutes.free("101", "", null, null).size();
		assertEquals("剩" + free, rowText(Department.lvSecondClass, 0, R.id.textnumber));

		Department.lvSecondClass.performItemClick(null, 0, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptConcents).isShown());
		assertEquals("心血管内科:", text(d, R.id.tvDeptName));
		ListView schedules = (ListView) d.findViewById(R.id.lvDeptConcentList);
		assertEquals("预约", rowText(schedules, 0, R.id.tvText4));
		// The last schedule row is fully booked, so it reads 约满 while the first reads 预约.
		assertEquals("约满", rowText(schedules, schedules.getAdapter().getCount() - 1, R.id.tvText4));

		schedules.performItemClick(null, 0, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptPaiban).isShown());
		assertEquals("张三", text(d, R.id.tvDeptTargetName));
		d.onDeptSubmitClicked(null);
		// Submitting before any slot is picked is refused with a toast.
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());

		RadioButton first = (RadioButton) d.radioButtons.get(0);
		// Each slot radio button carries its slot JSON as its tag, giving the number and id
		// checked below.
		JSONObject slot = (JSONObject) first.getTag();
		first.performClick();
		assertTrue(text(d, R.id.tvDeptPaiban).endsWith("第" + slot.getInt("number") + "位"));
		d.onDeptSubmitClicked(null);
		confirm();
		waitFor(() -> "预约已提交，请耐心等待预约结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// The stub store keys a booking as "a" plus the slot id, and one booking must lower the
		// free count by exactly one.
		JSONObject booked = Store.arrange("a" + slot.getString("id"));
		assertEquals("心血管内科", booked.getString("department"));
		assertEquals(free - 1, AppointmentRoutes.free("101", "", null, null).size());
		// The negative button of the result dialog leads on to HealthPedia.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertEquals(HealthPedia.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// a new visit offers no slot until one is chosen
		ShadowToast.reset();
		// ShadowToast.reset above makes sure the toast read next comes from this submit; a
		// reopened Department starts with no slot even right after a booking.
		open().onDeptSubmitClicked(null);
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchTakesChineseOnlyThenBooks() throws Exception {
		campus("shaoyifuxs");
		Department d = open();
		// Latin input starts no search, so the results list stays hidden.
		d.seachPuTEditText.setText("huxi");
		assertEquals(View.GONE, d.mListView.getVisibility());
		d.seachPuTEditText.setText("呼吸");
		waitFor(() -> d.mListView.getVisibility() == View.VISIBLE);
		assertEquals("呼吸内科", rowText(d.mListView, 0, R.id.title));
		// back from the results leads to the category list
		d.onBackClicked(null);
		assertEquals(View.GONE, d.mListView.getVisibility());
		assertTrue(Department.lvFirstClass.isShown());
		d.seachPuTEditText.setText("呼吸");
		waitFor(() -> d.mListView.getVisibility() == View.VISIBLE);
		// The cancel button also hides the results.
		d.findViewById(R.id.searchPuTEdiTextCancel).performClick();
		assertEquals(View.GONE, d.mListView.getVisibility());
		d.seachPuTEditText.setText("呼吸");
		waitFor(() -> d.mListView.getVisibility() == View.VISIBLE);
		d.mListView.performItemClick(null, 0, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptConcents).isShown());
		((ListView) d.findViewById(R.id.lvDeptConcentList)).performItemClick(null, 0, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptPaiban).isShown());
		// The slot page names the campus chosen at the start of the test.
		assertEquals("邵逸夫医院下沙院区", text(d, R.id.tvDeptHospital));
		// a slot chosen, then back to the schedule: the next page starts with none chosen
		((RadioButton) d.radioButtons.get(1)).performClick();
		d.onBackClicked(null);
		((ListView) d.findViewById(R.id.lvDeptConcentList)).performItemClick(null, 1, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptPaiban).isShown());
		// The refusal shows radioButtons were rebuilt for the second schedule, so the pick at
		// index 1 did not carry over.
		d.onDeptSubmitClicked(null);
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
		RadioButton first = (RadioButton) d.radioButtons.get(0);
		first.performClick();
		d.onDeptSubmitClicked(null);
		confirm();
		waitFor(() -> "预约已提交，请耐心等待预约结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// The booking is stored under the department found by search.
		assertEquals("呼吸内科", Store.arrange("a" + ((JSONObject) first.getTag()).getString("id")).getString("department"));
	}

	@Test
	public void takenSlotAndMissingIdCardAreRefused() throws Exception {
		campus("shaoyifu");
		Department d = open();
		Department.lvFirstClass.performItemClick(null, 0, 0);
		waitFor(() -> Department.lvSecondClass.getAdapter() != null && d.findViewById(R.id.ltDeptDetail).isShown());
		Department.lvSecondClass.performItemClick(null, 1, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptConcents).isShown());
		((ListView) d.findViewById(R.id.lvDeptConcentList)).performItemClick(null, 0, 0);
		waitFor(() -> d.findViewById(R.id.ltDeptPaiban).isShown());

		// Another patient takes the slot meanwhile.
		RadioButton first = (RadioButton) d.radioButtons.get(0);
		first.performClick();
		// The stub's slot list is changed directly after the page has shown the slot as free, so
		// the refusal can only come from the submit request.
		for (JSONObject slot : AppointmentRoutes.slots) {
			if (slot.getString("id").equals(((JSONObject) first.getTag()).getString("id"))) {
				slot.put("booked", true);
			}
		}
		d.onDeptSubmitClicked(null);
		confirm();
		waitFor(() -> "该号已被预约，请选择其他号".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject user = Store.users.get("13800000001");
		String idCard = user.getString("idCardNum");
		// Blanking the stored ID card number makes submit send the user to MyCard; finally
		// restores it because Store.users is static and shared with later tests.
		user.put("idCardNum", "");
		try {
			((RadioButton) d.radioButtons.get(1)).performClick();
			d.onDeptSubmitClicked(null);
			confirm();
			waitFor(() -> "请先完善就诊卡的身份证信息".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(MyCard.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		} finally {
			user.put("idCardNum", idCard);
		}
	}
}
