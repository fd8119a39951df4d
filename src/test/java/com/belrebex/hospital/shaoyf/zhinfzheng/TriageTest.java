/*
 * Robolectric tests cover the self-service triage screens: the menu, the body map with its sex
 * switch and flip animation, the body part and symptom lists, the recommended departments in an
 * expandable list, clinic and expert booking, and disease search. started only checks the target
 * of the last started intent, while next also builds that activity from it. The other helpers
 * render adapter rows fresh, send taps and find the records list inside the registrations page.
 * The booking tests confirm the dialog and then look for a booking two days ahead in my
 * registrations. The expected counts and names rely on fixed data the app gets in tests.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.healthconsultation.HealthConsultation;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

/** The self-service menus, the body map, body parts and symptoms, recommended departments and disease search. */
public class TriageTest extends AppTest {

	/**
	 * Reading the intent removes it from the started queue. Tests use this helper when they only
	 * need the target or the extras and do not want the screen built.
	 */
	static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen the activity started last, which must be of the class given, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/**
	 * The row is rendered fresh and passed as the clicked view, with position and id both set to
	 * i, so listeners that read the view or the id get usable values.
	 */
	static void tap(Activity activity, int listId, int i) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static String row(Activity activity, int listId, int i, int textId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString();
	}

	/**
	 * Gives -1 while there is no adapter, so a wait for a count such as 1 stays false until data
	 * arrives, and an empty adapter (0) can be told apart from one not yet set.
	 */
	static int count(Activity activity, int listId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A down and an up at the same point 50 ms apart make a tap; x and y are relative to the view.
	 */
	static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static ZizhuTotalActivity menu() {
		return Robolectric.buildActivity(ZizhuTotalActivity.class).setup().get();
	}

	/**
	 * The screen is treated as ready once btn1 shows the symptom label.
	 */
	static ZhiNengFZActivity bodyMap() {
		ZizhuTotalActivity menu = menu();
		menu.findViewById(R.id.ll1).performClick();
		ZhiNengFZActivity map = next(menu, ZhiNengFZActivity.class);
		waitFor(() -> text(map, R.id.btn1).equals("症状"));
		return map;
	}

	@Test
	public void selfServiceMenusOpenTriageVisitAndDiseaseSearch() {
		ZizhuTotalActivity menu = menu();
		menu.findViewById(R.id.imv1).performClick();
		started(menu, ZhiNengFZActivity.class);
		// ll3 opens disease search and ll2 opens the visit menu, while imv1 above opens the body
		// map.
		menu.findViewById(R.id.ll3).performClick();
		started(menu, ZZuSeachDiease.class);
		menu.findViewById(R.id.ll2).performClick();
		ZZuJiuZhZActivity visit = next(menu, ZZuJiuZhZActivity.class);
		visit.findViewById(R.id.rel2).performClick();
		started(visit, HealthConsultation.class);
		// Booking in the visit menu needs a login.
		visit.findViewById(R.id.rel1).performClick();
		// Without a login, the refused booking also starts the card page.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		started(visit, MyCard.class);
		loggedIn("13800000001");
		visit.findViewById(R.id.rel1).performClick();
		started(visit, Appointment.class);
	}

	@Test
	public void bodyMapSwitchesSexFlipsAndATapGivesThatPartsSymptoms() {
		ZhiNengFZActivity map = bodyMap();
		assertEquals("身体部位", text(map, R.id.btn2));
		FlipImageView body = (FlipImageView) map.findViewById(R.id.imageview);
		// After one tap the button reads 男, while the saved sexName in FenState is 女 and the front
		// female drawing is shown.
		map.findViewById(R.id.btnFanzhuan1).performClick();
		assertEquals("男", text(map, R.id.btnFanzhuan1));
		assertEquals("女", RuntimeEnvironment.getApplication().getSharedPreferences("FenState", Context.MODE_PRIVATE)
				.getString("sexName", null));
		assertEquals(R.drawable.women_body_up, shadowOf(body.getDrawable()).getCreatedFromResId());
		map.findViewById(R.id.btnFanzhuan).performClick();
		// The first frame of the turn, then one past its half, which shows the back drawing.
		Animation turn = body.getAnimation();
		// The animation needs its sizes before getTransformation. The first call, at time 0, also
		// fixes the start time, so the call at 3/4 of the duration lands past the midpoint where
		// the drawing is swapped.
		turn.initialize(body.getWidth(), body.getHeight(), body.getWidth(), body.getHeight());
		turn.getTransformation(0, new Transformation());
		assertEquals(R.drawable.women_body_up, shadowOf(body.getDrawable()).getCreatedFromResId());
		turn.getTransformation(turn.getDuration() * 3 / 4, new Transformation());
		assertEquals(R.drawable.women_body_down, shadowOf(body.getDrawable()).getCreatedFromResId());
		// A tap on the middle of the back is the waist.
		touch(body, body.getWidth() * 0.5f, body.getHeight() * 0.45f);
		// The tap opens the part's symptom list with the waist title and passes the current sex as
		// an extra.
		SeachZNFZActivity part = next(map, SeachZNFZActivity.class);
		assertEquals("腰部", text(part, R.id.tvTitle));
		assertEquals("女", part.getIntent().getStringExtra("sex"));
		waitFor(() -> count(part, R.id.bodyseachList) == 1);
		assertEquals("腰痛", row(part, R.id.bodyseachList, 0, R.id.tvBodyName));
		tap(part, R.id.bodyseachList, 0);
		Intent departments = started(part, ZZhuGetKSActivity.class);
		// The symptom id travels under the key "sysmptomId", spelled as the app spells it.
		assertEquals("8", departments.getStringExtra("sysmptomId"));
		assertEquals("女", departments.getStringExtra("populationType"));
	}

	@Test
	public void symptomSearchListsMatchesKeepsRecentSearchesAndAnEmptyBoxRestoresTheMap() {
		ZhiNengFZActivity map = bodyMap();
		EditText box = (EditText) map.findViewById(R.id.Edit);
		box.setText("腹");
		// Typing starts the search with no submit; while results show, the body map frame is
		// hidden.
		waitFor(() -> count(map, R.id.seachList) == 2);
		assertEquals(View.GONE, map.findViewById(R.id.fram).getVisibility());
		assertEquals("腹痛", row(map, R.id.seachList, 0, R.id.tvBodyName));
		// The women-only disease is left out for a man.
		tap(map, R.id.seachList, 0);
		ZZhuGetKSActivity departments = next(map, ZZhuGetKSActivity.class);
		waitFor(() -> count(departments, R.id.getKeiShiList) == 2);
		assertEquals("消化内科", row(departments, R.id.getKeiShiList, 0, R.id.title));
		assertEquals("普外科", row(departments, R.id.getKeiShiList, 1, R.id.title));
		// A single space counts as empty: the map frame returns and the result adapter is set to
		// null.
		box.setText(" ");
		assertEquals(View.VISIBLE, map.findViewById(R.id.fram).getVisibility());
		assertEquals(null, ((AdapterView<?>) map.findViewById(R.id.seachList)).getAdapter());
		// The empty box offers the recent search, which searches again when tapped.
		box.performClick();
		assertEquals("腹", row(map, R.id.seachList, 0, R.id.zizhuname));
		tap(map, R.id.seachList, 0);
		assertEquals("腹", box.getText().toString());
		waitFor(() -> count(map, R.id.seachList) == 2);
		assertEquals("腹痛", row(map, R.id.seachList, 0, R.id.tvBodyName));
		// By body part, "腹" names only the abdomen.
		map.findViewById(R.id.btn2).performClick();
		// Switching to body part search keeps the typed text and searches again.
		waitFor(() -> count(map, R.id.seachList) == 1);
	}

	@Test
	public void bodyPartListGivesSymptomsThenDepartmentsWithSlotsOrNone() {
		campus("shaoyifu");
		ZhiNengFZActivity map = bodyMap();
		map.findViewById(R.id.tvList).performClick();
		PartBodyActivity parts = next(map, PartBodyActivity.class);
		// The part list has ten rows, and position 5 is the abdomen. Tapping it hides the part
		// list and fills the symptom list.
		waitFor(() -> count(parts, R.id.bodyList) == 10);
		assertEquals("腹部", row(parts, R.id.bodyList, 5, R.id.zizhuname));
		tap(parts, R.id.bodyList, 5);
		waitFor(() -> count(parts, R.id.bodyList1) == 1);
		assertEquals(View.GONE, parts.findViewById(R.id.bodyList).getVisibility());
		assertEquals("腹痛", row(parts, R.id.bodyList1, 0, R.id.tvBodyName));
		tap(parts, R.id.bodyList1, 0);
		ZZhuGetKSActivity departments = next(parts, ZZhuGetKSActivity.class);
		ExpandableListView list = (ExpandableListView) departments.findViewById(R.id.getKeiShiList);
		waitFor(() -> count(departments, R.id.getKeiShiList) == 3);
		assertEquals("妇科", row(departments, R.id.getKeiShiList, 2, R.id.title));
		// Flat positions count visible rows. With every group closed, position 2 is group 2. Once
		// it is open, position 3 is its only child, the no-department row, and tapping that row
		// starts nothing.
		list.performItemClick(null, 2, 2);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 1);
		assertEquals("未找到科室", child(list, 2, 0, R.id.textshenyu));
		list.performItemClick(null, 3, 3);
		assertEquals(null, shadowOf(departments).getNextStartedActivity());
		// Opening group 0 closes group 2, so only one group is open at a time.
		list.performItemClick(null, 0, 0);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
		assertEquals(false, list.isGroupExpanded(2));
		assertEquals("消化内科", child(list, 0, 0, R.id.title));
		// The slots still free in the clinic (other tests may have taken some).
		assertEquals(true, child(list, 0, 0, R.id.textnumber).matches("[1-9][0-9]*"));
		assertEquals("剩余", child(list, 0, 0, R.id.textshenyu));
	}

	/**
	 * isLastChild is passed as true, and no recycled view is given, so the row is built fresh.
	 */
	static String child(ExpandableListView list, int group, int child, int textId) {
		View row = list.getExpandableListAdapter().getChildView(group, child, true, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** The surgery groups of a man's abdominal pain, as the symptom search opens them. */
	static ExpandableListView surgery(ZZhuGetKSActivity departments) {
		// Group 1 sits at flat position 1. Once it is open, its two children are at flat positions
		// 2 (clinic) and 3 (expert), the positions the booking tests click.
		ExpandableListView list = (ExpandableListView) departments.findViewById(R.id.getKeiShiList);
		waitFor(() -> count(departments, R.id.getKeiShiList) == 2);
		list.performItemClick(null, 1, 1);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 2);
		return list;
	}

	static ZZhuGetKSActivity departments() {
		// The campus is set before the activity is built. The extras match a man's abdominal pain,
		// the search surgery() describes.
		campus("shaoyifu");
		return Robolectric.buildActivity(ZZhuGetKSActivity.class, new Intent().putExtra("sysmptomId", "7")
				.putExtra("bodyPartName", "腹部").putExtra("populationType", "男")).setup().get();
	}

	/** The first slot button offered. */
	static RadioButton firstSlot(Activity activity) {
		// Each child of the slot group wraps the radio buttons, so the first button is the first
		// child of the first child; the wait ends once any child exists.
		RadioGroup slots = (RadioGroup) activity.findViewById(R.id.rgPaiban);
		waitFor(() -> slots.getChildCount() > 0);
		return (RadioButton) ((ViewGroup) slots.getChildAt(0)).getChildAt(0);
	}

	/** Confirms the booking dialog, waits for the submitted notice and opens my registrations from it. */
	static HealthPedia confirm(Activity activity) {
		// The positive button submits. The notice's negative button opens my registrations, and
		// that start is posted, so the looper is idled before the intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "预约已提交，请耐心等待预约结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(activity, HealthPedia.class);
	}

	/** Whether my registrations list a booking of that kind, department and day. */
	static boolean listed(HealthPedia records, String type, String department, String date) {
		// The records ListView sits somewhere inside the pull-down container, so it is found by
		// search. The adapter is checked on each pass because it may still be null while loading.
		ListView list = list((ViewGroup) records.findViewById(R.id.seach_list));
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The pull-down list's header and footer rows have no record fields.
			if (row.findViewById(R.id.tvRecordType) != null
					&& ((TextView) row.findViewById(R.id.tvRecordType)).getText().toString().equals(type)
					&& ((TextView) row.findViewById(R.id.tvDepartmentType)).getText().toString().equals("科室：" + department)
					&& ((TextView) row.findViewById(R.id.tvRecordDate)).getText().toString().startsWith(date)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches depth first, in child order, and returns the first ListView found, or null when the
	 * tree has none.
	 */
	static ListView list(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			ListView found = child instanceof ListView ? (ListView) child
					: child instanceof ViewGroup ? list((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void recommendedClinicNeedsLoginThenBooksASlot() {
		ZZhuGetKSActivity departments = departments();
		ExpandableListView list = surgery(departments);
		assertEquals("普外科", child(list, 1, 0, R.id.title));
		// Flat position 2 is the clinic row. Without a login it shows a toast and starts the card
		// page; after login the same click opens the clinic.
		list.performItemClick(null, 2, 2);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		started(departments, MyCard.class);
		loggedIn("13800000001");
		list.performItemClick(null, 2, 2);
		ZZuDepartment clinic = next(departments, ZZuDepartment.class);
		waitFor(() -> count(clinic, R.id.lvDeptConcentList) == 1);
		clinic.onDeptSubmitClicked(null);
		// Submitting before a date and slot are chosen is refused.
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
		tap(clinic, R.id.lvDeptConcentList, 0);
		RadioButton slot = firstSlot(clinic);
		// Slot labels are two digits followed by 号, and choosing one shows the clinic fee.
		assertEquals(true, slot.getText().toString().matches("\\d\\d号"));
		slot.performClick();
		assertEquals("10元", text(clinic, R.id.tvDeptCost));
		clinic.onDeptSubmitClicked(null);
		HealthPedia records = confirm(clinic);
		String day = LocalDate.now().plusDays(2).toString();
		// The booked day is two days after today, so the list is searched by that date prefix.
		waitFor(() -> listed(records, "普通号", "普外科", day));
	}

	@Test
	public void recommendedExpertIsBooked() {
		loggedIn("13800000001");
		ZZhuGetKSActivity departments = departments();
		ExpandableListView list = surgery(departments);
		assertEquals("普外科专家", child(list, 1, 1, R.id.title));
		// Flat position 3 is the expert row; with login already done, it opens the experts screen
		// directly.
		list.performItemClick(null, 3, 3);
		ZZuExperts experts = next(departments, ZZuExperts.class);
		waitFor(() -> count(experts, R.id.lvExpDetailList) == 1);
		tap(experts, R.id.lvExpDetailList, 0);
		assertEquals("赵强", text(experts, R.id.tvExpName));
		tap(experts, R.id.lvExpConcentList, 0);
		RadioButton slot = firstSlot(experts);
		assertEquals("普外科", text(experts, R.id.tvExpDepartment));
		// Slot buttons are already on screen, but none is chosen yet, so submit is still refused.
		experts.onExpSubmitClicked(null);
		assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
		slot.performClick();
		assertEquals("50元", text(experts, R.id.tvExpCost));
		experts.onExpSubmitClicked(null);
		HealthPedia records = confirm(experts);
		String day = LocalDate.now().plusDays(2).toString();
		waitFor(() -> listed(records, "专家号", "普外科", day));
	}

	@Test
	public void diseaseSearchByDepartmentOrKeywordShowsTheDetail() {
		ZizhuTotalActivity menu = menu();
		menu.findViewById(R.id.ll3).performClick();
		ZZuSeachDiease search = next(menu, ZZuSeachDiease.class);
		ExpandableListView groups = (ExpandableListView) search.findViewById(R.id.diseaseListName);
		// The disease groups are nine departments, and group 2 is orthopedics.
		waitFor(() -> count(search, R.id.diseaseListName) == 9);
		assertEquals("骨科", groups.getExpandableListAdapter().getGroup(2));
		groups.performItemClick(null, 2, 2);
		waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 4);
		// With groups 0 to 2 closed above it and group 2 open, flat position 3 is group 2's first
		// child, which opens the detail panel ll2.
		groups.performItemClick(null, 3, 3);
		waitFor(() -> search.findViewById(R.id.ll2).getVisibility() == View.VISIBLE);
		assertEquals("颈椎病", text(search, R.id.tvTitle));
		assertEquals("颈肩痛、头晕、手麻。", text(search, R.id.tvContent5));
		assertEquals("无", text(search, R.id.tvContent8));
		assertEquals("无", text(search, R.id.tvContent11));
		// Returns from the detail panel to the search view.
		search.onzhenhouBack(null);
		EditText box = (EditText) search.findViewById(R.id.diseaseEdit);
		box.setText("咽");
		waitFor(() -> count(search, R.id.diseaseList) == 1);
		tap(search, R.id.diseaseList, 0);
		// The single keyword match is confirmed by the department field of its detail.
		waitFor(() -> text(search, R.id.tvContent9).equals("耳鼻咽喉科"));
		search.onzhenhouBack(null);
		box.setText("感冒");
		// A keyword with no match shows the no-record toast.
		waitFor(() -> "抱歉，暂无该条记录。".equals(ShadowToast.getTextOfLatestToast()));
		// The rows of the earlier search are gone too.
		assertEquals(null, ((AdapterView<?>) search.findViewById(R.id.diseaseList)).getAdapter());
	}
}
