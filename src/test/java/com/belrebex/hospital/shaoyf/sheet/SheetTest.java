/*
 * Robolectric tests walk the report screens the way a patient would. The paths run from the home
 * screen or a directly built Sheet, through the self-service query form and the report lists, to
 * detail rows, explanation dialogs and the landscape detail views. The helpers follow each
 * activity's last started intent into a newly built activity, read view text and render adapter
 * rows. The assertions depend on fixed report data and on state kept between screens, such as the
 * ID number refilled on a second visit and the viewed mark on a report that was opened.
 */
package com.belrebex.hospital.shaoyf.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.departmentlist.LandScapeActivity;
import com.belrebex.hospital.shaoyf.departmentlist.LandScapeActivity2;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

public class SheetTest extends AppTest {

	/**
	 * Robolectric removes the intent from the started queue when it is read, so a second call on
	 * the same activity sees the following start. If nothing was started the intent is null and
	 * the call throws. setup() runs create through resume with that intent, so the new screen gets
	 * the same extras the app sent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass such as EditText.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row with no recycled view, so it shows what the adapter produces for that
	 * position, even when the row is not laid out on screen.
	 */
	static TextView cell(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** Waits for the newest dialog (not the loading one) and gives its message. */
	static AlertDialog dialog(String message) {
		// Only a dialog whose message starts with the prefix ends the wait, so earlier dialogs
		// such as a loading one are passed over. String.valueOf turns a missing message into
		// "null" rather than throwing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** From the home's 报告单查询 through the self-service query's 我的报告单 to Sheet, not in card mode. */
	static Sheet mySheets() {
		// Not logged in, this path leads to a Sheet that, in other tests, forwards to QuerySheet.
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnSheet).performClick();
		SheetZiZhuActivity query = next(home, SheetZiZhuActivity.class);
		query.findViewById(R.id.btnMySheet).performClick();
		return next(query, Sheet.class);
	}

	@Test
	public void selfServiceQueryLeadsToReportsDetailAndExplanation() {
		// The campus is chosen before the home screen is built, so the screens read it from their
		// start.
		campus("shaoyifu");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnSheet).performClick();
		SheetZiZhuActivity form = next(home, SheetZiZhuActivity.class);
		// The three date choices must be loaded before the date picker below is opened; item 1 is
		// the seven-day range.
		waitFor(() -> form.queryDates.length == 3);

		// Switching the card type to the visit card changes the help label, and its help page is
		// started with flag 1, the same flag cardHelpPageForEachCardKind maps to the visit card
		// title.
		form.cardButton.performClick();
		form.popupWindow.getContentView().findViewById(R.id.midcard).performClick();
		assertEquals("什么是就诊卡号？", text(form, R.id.whyJiuzhen));
		form.findViewById(R.id.whyJiuzhen).performClick();
		assertEquals(1, shadowOf(form).getNextStartedActivity().getIntExtra("flag", 0));
		form.queryDateEdit.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("最近7天", form.queryDateEdit.getText().toString());

		form.jiuZhengCardEdit.setText("JK0001");
		// The empty-ID check runs even though a card number is filled in.
		form.findViewById(R.id.zizhuTest).performClick();
		assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
		form.idCardEdit.setText("110101199003071015");
		form.findViewById(R.id.zizhuTest).performClick();
		assertEquals("身份证号输入不正确", ShadowToast.getTextOfLatestToast());
		// This number differs from the rejected one only in its last digit, and only this one
		// passes the form's ID check.
		form.idCardEdit.setText("110101199003071014");
		form.findViewById(R.id.zizhuTest).performClick();
		// The form finishes only after time passes on the main looper, so each poll advances it by
		// one second.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return form.isFinishing();
		});

		SheetQuery query = next(form, SheetQuery.class);
		ListView reports = query.findViewById(R.id.listviewSheet);
		waitFor(() -> reports.getAdapter() != null);
		assertEquals(2, reports.getAdapter().getCount());
		assertEquals("血常规", cell(reports, 0, R.id.tvText2).getText().toString());
		// Clicking a report opens its items in the same activity, in query.listView.
		reports.performItemClick(null, 0, 0);
		waitFor(() -> query.listView.getAdapter() != null);
		assertEquals("血常规", text(query, R.id.textView1));
		assertEquals(Color.RED, cell(query.listView, 0, R.id.tvsheet4).getCurrentTextColor());
		query.listView.performItemClick(null, 0, 0);
		dialog("白细胞计数是指");

		// The first back press leaves the detail view and shows the report list again; only the
		// second press finishes the activity.
		query.findViewById(R.id.btnBackBefore).performClick();
		assertEquals(View.VISIBLE, query.findViewById(R.id.rel).getVisibility());
		query.findViewById(R.id.btnBackBefore).performClick();
		assertTrue(query.isFinishing());
	}

	@Test
	public void myReportsShowExamTextAndInspectionItemsWithExplanations() {
		loggedIn("13800000001");
		Sheet sheet = mySheets();
		ListView list = sheet.findViewById(R.id.lvSheetInformation);
		waitFor(() -> list.getAdapter() != null);
		// Of the three reports, position 1 shows an impression text with the landscape detail
		// button hidden, while position 0 has an item list.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		waitFor(() -> sheet.detailLayout.getVisibility() == View.VISIBLE);
		assertEquals("两肺未见明显活动性病变。", text(sheet, R.id.tvimpression));
		assertEquals(View.GONE, sheet.detailButton.getVisibility());
		// Called directly with a null view, as a click from the layout would call it.
		sheet.onBackClicked(null);
		assertEquals(View.VISIBLE, sheet.mainLayout.getVisibility());

		list.performItemClick(null, 0, 0);
		waitFor(() -> sheet.detailList.getAdapter() != null);
		assertEquals("张三", text(sheet, R.id.tvSheetUser));
		assertEquals(Color.GREEN, cell(sheet.detailList, 1, R.id.tvsheet4).getCurrentTextColor());
		sheet.detailList.performItemClick(null, 3, 0);
		// Row 3 has no explanation, so the dialog offers a web search instead.
		AlertDialog none = dialog("没有找到条目的解释");
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's work is posted to the main looper, so the looper is idled before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = shadowOf(sheet).getNextStartedActivity();
		// The expected query is the item name encoded as UTF-8, so the app must encode the same
		// way for the strings to match.
		assertEquals("https://www.baidu.com/s?wd=" + java.net.URLEncoder.encode("嗜碱性粒细胞比率", java.nio.charset.StandardCharsets.UTF_8), web.getDataString());

		sheet.detailButton.performClick();
		LandScapeActivity wide = next(sheet, LandScapeActivity.class);
		ListView rows = wide.findViewById(R.id.show_detial);
		// The landscape view shows the same four items as the detail list.
		assertEquals(4, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 0);
		dialog("血红蛋白是红细胞内");
	}

	@Test
	public void reportsUnderAClosedSecondReportListStillOpen() {
		loggedIn("13800000001");
		// A first Sheet is built directly, then a second Sheet is started from the query it opens.
		// The second is run and destroyed while the first is stopped. The first is then resumed
		// and must still load its list and open a report.
		ActivityController<Sheet> under = Robolectric.buildActivity(Sheet.class).setup();
		under.get().findViewById(R.id.button_query_sheet).performClick();
		SheetZiZhuActivity query = next(under.get(), SheetZiZhuActivity.class);
		query.findViewById(R.id.btnMySheet).performClick();
		under.pause().stop();
		Robolectric.buildActivity(Sheet.class, shadowOf(query).getNextStartedActivity()).setup().pause().stop().destroy();
		under.restart().resume();
		ListView list = under.get().findViewById(R.id.lvSheetInformation);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 1, 0);
		waitFor(() -> under.get().detailLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void queryByIdCardAndAdviceNumberWithoutLogin() {
		campus("shaoyifu");
		QuerySheet form = next(mySheets(), QuerySheet.class);
		// Entering the form without a login shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		EditText id = form.findViewById(R.id.sheet_query_content_edit_id);
		EditText advice = form.findViewById(R.id.sheet_query_content_edit_doctor);
		Button query = form.findViewById(R.id.sheet_query_content_btn);
		query.performClick();
		assertEquals("请输入完整身份证号与医嘱号！", ShadowToast.getTextOfLatestToast());
		id.setText("110101199003071014");
		advice.setText("2026-003");
		query.performClick();
		// The advice number contains a hyphen and fails the number format check. The next number
		// passes the check but matches no report.
		assertEquals("请填输入正确的病案号码！", ShadowToast.getTextOfLatestToast());
		advice.setText("99999999");
		query.performClick();

		Sheet2 none = next(form, Sheet2.class);
		// Sheet2 finishes itself with the no-report toast and starts SheetUnlogin.
		waitFor(none::isFinishing);
		assertEquals("没有查到化验单", ShadowToast.getTextOfLatestToast());
		SheetUnlogin unlogin = next(none, SheetUnlogin.class);
		RelativeLayout buttons = unlogin.findViewById(R.id.sheet_layout_btn);
		// The history button has no id here, so it is taken as the last child of the button
		// layout.
		Button history = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
		assertEquals("历史报告单", history.getText().toString());
		history.performClick();
		SheetZiZhuActivity selfService = next(unlogin, SheetZiZhuActivity.class);
		selfService.findViewById(R.id.btnMySheet).performClick();
		QuerySheet refilled = next(next(selfService, Sheet.class), QuerySheet.class);
		// The ID entered on the first visit is filled in again on the new QuerySheet, so it is
		// kept between visits.
		assertEquals("110101199003071014", text(refilled, R.id.sheet_query_content_edit_id));
		((EditText) refilled.findViewById(R.id.sheet_query_content_edit_doctor)).setText("20260003");
		refilled.findViewById(R.id.sheet_query_content_btn).performClick();

		Sheet2 found = next(refilled, Sheet2.class);
		ListView list = found.findViewById(R.id.lvSheetInformation);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("未查看", cell(list, 0, R.id.tvText4).getText().toString());
		list.performItemClick(null, 0, 0);
		waitFor(() -> found.listView.getAdapter() != null);
		assertEquals("肝功能", text(found, R.id.tvSheetType));
		// The report date is computed from today, so the data it comes from must be dated 20 days
		// before the day the test runs.
		assertEquals(LocalDate.now().minusDays(20).toString(), text(found, R.id.tvSheetTime));
		found.listView.performItemClick(null, 0, 0);
		dialog("谷丙转氨酶主要存在于");
		found.detailButton.performClick();
		LandScapeActivity2 wide = next(found, LandScapeActivity2.class);
		assertEquals(1, ((ListView) wide.findViewById(R.id.show_detial)).getAdapter().getCount());

		// Rebuilt from the same intent, the list marks the report as viewed, so opening a report
		// records the view beyond the activity instance.
		Sheet2 again = Robolectric.buildActivity(Sheet2.class, found.getIntent()).setup().get();
		ListView seen = again.findViewById(R.id.lvSheetInformation);
		waitFor(() -> seen.getAdapter() != null);
		assertEquals("已查看", cell(seen, 0, R.id.tvText4).getText().toString());
	}

	@Test
	public void cardHelpPageForEachCardKind() {
		String[] titles = { "就诊卡信息", "病历卡信息", "医保卡信息", "预约号次信息" };
		// The flags run from 1 to 4, and flag n must show titles[n - 1].
		for (int flag = 1; flag <= 4; flag++) {
			Intent intent = new Intent().putExtra("flag", flag);
			MeidicCardActivity help = Robolectric.buildActivity(MeidicCardActivity.class, intent).setup().get();
			assertEquals(titles[flag - 1], text(help, R.id.tvTitleWhy));
		}
	}
}
