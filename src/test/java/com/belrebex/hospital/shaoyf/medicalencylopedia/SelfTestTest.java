/*
 * Walks the encyclopedia menu and its tools: menu rows open the disease and drug libraries, the
 * laboratory guide, the vaccination reminder and the health-tool grid, and the grid opens four
 * self-tests. Each test types values into one form, presses its button, and reads either the toast
 * or the screen started with the result. next() consumes the started intent, so every press that
 * should start a screen needs its own next() call. The BMI, due-date and smoking tests first feed
 * input the forms reject, then valid input with a checked result.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.diesaseanddrug.DiagnosisToolBox;
import com.belrebex.hospital.shaoyf.laboratory.Laboratory;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

/** The encyclopedia menu, the four health self-tests and the vaccination reminder. */
public class SelfTestTest extends AppTest {

	/** The screen the activity started last, which must be of the class given, built with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so a later call sees the
		// next start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps row i of a list or grid as the user does. */
	static void tap(Activity activity, int listId, int i) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// Passes the view built for that position and the position as id, as a real tap does.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The menu as home's encyclopedia button opens it, and its health-tool grid. */
	static MedicalEncy menu() {
		return Robolectric.buildActivity(MedicalEncy.class, new Intent().putExtra("isOld", false)).setup().get();
	}

	static <T extends Activity> T tool(int i, Class<T> type) {
		MedicalEncy menu = menu();
		// Row 4 opens the tool grid; grid index i then picks the tool: 0 BMI, 1 due date, 2
		// smoking, 3 hepatitis markers.
		tap(menu, R.id.listviewBaike, 4);
		HealthTool tools = next(menu, HealthTool.class);
		tap(tools, R.id.healtoolGridView, i);
		return next(tools, type);
	}

	@Test
	public void menuRowsOpenTheLibrariesLaboratoryVaccinationAndTools() {
		MedicalEncy menu = menu();
		tap(menu, R.id.listviewBaike, 0);
		// Both library rows open the same DiagnosisToolBox class and differ only in the fromwhere
		// extra.
		assertEquals("jibingku", next(menu, DiagnosisToolBox.class).getIntent().getStringExtra("fromwhere"));
		tap(menu, R.id.listviewBaike, 1);
		assertEquals("yaowuku", next(menu, DiagnosisToolBox.class).getIntent().getStringExtra("fromwhere"));
		tap(menu, R.id.listviewBaike, 2);
		next(menu, Laboratory.class);
		tap(menu, R.id.listviewBaike, 3);
		next(menu, YiMiaoTiXingActivity.class);
		tap(menu, R.id.listviewBaike, 4);
		next(menu, HealthTool.class);
	}

	@Test
	public void bmiChecksTheLimitsThenShowsValueAndAdvice() {
		BMISelfTest bmi = tool(0, BMISelfTest.class);
		bmi.findViewById(R.id.btnBmiTest).performClick();
		assertEquals("温馨提示：您还没有输入身高", ShadowToast.getTextOfLatestToast());
		type(bmi, R.id.heightEdit1, ".");
		bmi.findViewById(R.id.btnBmiTest).performClick();
		// A lone dot is refused as a height, with a different toast from an empty one.
		assertEquals("您是不是输入错误了？", ShadowToast.getTextOfLatestToast());
		type(bmi, R.id.heightEdit1, "170");
		type(bmi, R.id.wightEdit2, "29");
		bmi.findViewById(R.id.btnBmiTest).performClick();
		// Weight 29 at height 170 is refused; the same height with 65 is accepted.
		assertEquals("您是不是输入错误了？", ShadowToast.getTextOfLatestToast());
		type(bmi, R.id.wightEdit2, "65");
		bmi.findViewById(R.id.btnBmiTest).performClick();
		BMISelfTest2 result = next(bmi, BMISelfTest2.class);
		// 65 kg at 1.70 m gives 65 / 2.89 = 22.49, shown as 22.5 in the normal band; 85 kg below
		// gives 29.41, shown as 29.4 and judged obese.
		assertEquals("22.5", text(result, R.id.bmizhi));
		assertEquals(true, text(result, R.id.tvBmiResult).contains("体重正常"));
		type(bmi, R.id.wightEdit2, "85");
		bmi.findViewById(R.id.btnBmiTest).performClick();
		assertEquals("29.4", text(result = next(bmi, BMISelfTest2.class), R.id.bmizhi));
		assertEquals(true, text(result, R.id.tvBmiResult).contains("肥胖"));
	}

	@Test
	public void dueDateChecksTheDayThenAdds280Days() {
		EDCTest edc = tool(1, EDCTest.class);
		type(edc, R.id.Edit1, "2023");
		type(edc, R.id.Edit2, "13");
		type(edc, R.id.Edit3, "1");
		edc.btnedcTest(null);
		// Month 13 fails the month check before the day is looked at.
		assertEquals("您输入的月份不正确", ShadowToast.getTextOfLatestToast());
		type(edc, R.id.Edit2, "2");
		type(edc, R.id.Edit3, "29");
		edc.btnedcTest(null);
		// 29 February is refused in 2023, which is not a leap year, while the same day in 2024 is
		// accepted below.
		assertEquals("您输入的日数不正确", ShadowToast.getTextOfLatestToast());
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		type(edc, R.id.Edit1, "" + tomorrow.getYear());
		type(edc, R.id.Edit2, "" + tomorrow.getMonthValue());
		type(edc, R.id.Edit3, "" + tomorrow.getDayOfMonth());
		edc.btnedcTest(null);
		// Tomorrow is refused because the date must not be after today.
		assertEquals("您输入的日期应小于或等于当天的时间", ShadowToast.getTextOfLatestToast());
		type(edc, R.id.Edit1, "2024");
		type(edc, R.id.Edit2, "2");
		type(edc, R.id.Edit3, "29");
		edc.btnedcTest(null);
		// 280 days after 29 February 2024: 31 days reach the end of March, the months through
		// November bring it to 275, and 5 more land on 5 December.
		assertEquals("2024年12月05日", text(next(edc, EDCTestResult.class), R.id.TvtestResult));
	}

	@Test
	public void smokingGivesTheDaysOfLifeLost() {
		SmokeSelfTest1 smoke = tool(2, SmokeSelfTest1.class);
		type(smoke, R.id.smokeEdit1, ".");
		smoke.btnSomkeTest1(null);
		// A dot as the years smoked is refused with the year toast.
		assertEquals("您输入的年份不正确!", ShadowToast.getTextOfLatestToast());
		type(smoke, R.id.smokeEdit1, "30");
		type(smoke, R.id.smokeEdit2, "61");
		smoke.btnSomkeTest1(null);
		// 61 a day draws the warning toast instead of a result.
		assertEquals("亲爱的朋友，每天吸这么多烟多身体不好哦，您要戒烟了", ShadowToast.getTextOfLatestToast());
		type(smoke, R.id.smokeEdit2, "10");
		((RadioButton) smoke.findViewById(R.id.rbtn2)).setChecked(true);
		smoke.btnSomkeTest1(null);
		// With 30 years, 10 a day and the second radio button checked, the result reads 532.0
		// days.
		assertEquals("减少532.0天寿命", text(next(smoke, SmokeSelfTest2Result.class), R.id.TvSmokeTestResult));
	}

	@Test
	public void hepatitisMarkersGiveTheirNamedResult() {
		HepatitisWuxiangTest test = tool(3, HepatitisWuxiangTest.class);
		for (int id : new int[] { R.id.rb2, R.id.rb3, R.id.rb6, R.id.rb7, R.id.rb10 }) {
			((RadioButton) test.findViewById(id)).setChecked(true);
		}
		test.findViewById(R.id.btnwuxiangTest).performClick();
		SelfTestResult result = next(test, SelfTestResult.class);
		assertEquals(View.GONE, result.findViewById(R.id.tv1).getVisibility());
		// The five checked buttons give the 大三阳 pattern, shown in tv2 with tv1 hidden.
		assertEquals(true, text(result, R.id.tv2).startsWith("大三阳"));
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv2).getVisibility());
		// Switching HBeAg to negative and anti-HBe to positive in their own groups: 小三阳.
		((RadioButton) test.findViewById(R.id.rb5)).setChecked(true);
		((RadioButton) test.findViewById(R.id.rb8)).setChecked(true);
		test.findViewById(R.id.btnwuxiangTest).performClick();
		// Each press starts a new result screen, so a fresh next() is needed to read it.
		assertEquals(View.VISIBLE, next(test, SelfTestResult.class).findViewById(R.id.tv3).getVisibility());
		// A marker left unanswered matches no pattern.
		HepatitisWuxiangTest empty = tool(3, HepatitisWuxiangTest.class);
		empty.findViewById(R.id.btnwuxiangTest).performClick();
		// With no marker answered the result falls through to tv14.
		assertEquals(View.VISIBLE, next(empty, SelfTestResult.class).findViewById(R.id.tv14).getVisibility());
	}

	@Test
	public void vaccinationReminderGivesNextDosesAndSchedule() {
		MedicalEncy menu = menu();
		tap(menu, R.id.listviewBaike, 3);
		YiMiaoTiXingActivity vaccine = next(menu, YiMiaoTiXingActivity.class);
		type(vaccine, R.id.yimiaoBirthEdit, "2014-02-30");
		vaccine.onYimiaoQuery(null);
		// 30 February is no real date, so the input is refused with the format hint.
		assertEquals("请按 年-月-日 输入出生日期，如2014-03-08", ShadowToast.getTextOfLatestToast());
		LocalDate birthday = LocalDate.now().minusDays(10);
		type(vaccine, R.id.yimiaoBirthEdit, birthday.toString());
		vaccine.onYimiaoQuery(null);
		ListView list = (ListView) vaccine.findViewById(R.id.listviewYimiao);
		waitFor(() -> list.getAdapter() != null && text(vaccine, R.id.tvyimiaoRecent).length() > 0);
		// For a baby 10 days old the next dose falls one month after birth, the second hepatitis B
		// dose, and the full schedule has 17 rows.
		assertEquals("下次接种 " + birthday.plusMonths(1) + "：乙肝疫苗 第2剂", text(vaccine, R.id.tvyimiaoRecent));
		assertEquals(17, list.getAdapter().getCount());
		type(vaccine, R.id.yimiaoNameEdit, "乙脑");
		vaccine.onYimiaoSeach(null);
		// The name filter narrows the schedule to the 2 rows for 乙脑.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}
}
