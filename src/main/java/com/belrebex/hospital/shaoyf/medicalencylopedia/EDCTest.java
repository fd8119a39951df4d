/*
 * Due-date calculator. The user enters a date as separate year, month and day fields. btnedcTest
 * checks the fields and rejects dates after today, then adds gestationDays and opens EDCTestResult
 * with the formatted result under "date". btnEdcBack closes only this screen, while btnEdcHome
 * closes every screen held by ActivityStack. Today's date is captured once in onCreate as
 * startTimeText, so the comparison uses the day the screen opened rather than the moment of the
 * tap.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.DateUtils;
import com.callalix.hospital.shaoyifu.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预产期自测第一个界面
 * 
 */
@SuppressLint("SimpleDateFormat")
public class EDCTest extends Activity {
	/**
	 * 280 days, that is 40 weeks, are added to the entered date to get the displayed result.
	 */
	private int gestationDays = 280;// 预产期的天数

	/**
	 * The Calendar and the format are static, so all instances share them. addDays sets the
	 * calendar's time on each call before using it.
	 */
	private static Calendar calendar = Calendar.getInstance();
	private static DateFormat dateFormat;
	static {
		// addDays both parses and formats with this pattern, so the text it receives must follow
		// it.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	}

	private String dateText;
	private EditText yearEdit;
	private EditText monthEdit;
	private EditText dayEdit;
	private Long startTimeMillis;
	private String startTimeText;

	/**
	 * Parses date with dateFormat, moves it by the given number of days through the shared
	 * calendar, and formats it back. If parsing fails, it prints the stack trace and returns
	 * startday as initialised, holding no date.
	 */
	private String addDays(String date, int days) {
		String startday = "";
		try {
			Date strartTime = dateFormat.parse(date);
			calendar.setTime(strartTime);
			// Calendar.add carries past month and year ends, so a large day count rolls into later
			// months and years.
			calendar.add(Calendar.DATE, days);
			Date endTime = calendar.getTime();
			startday = dateFormat.format(endTime);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return startday;
	}

	/**
	 * Returns the number of days in a 1-based month. February gets 29 days in Gregorian leap years
	 * and 28 otherwise. Any value outside 1 to 12 also falls into the February branches, which is
	 * why btnedcTest checks the month range first.
	 */
	public int daysInMonth(int year, int month) {
		int daysInMonth = 0;
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			daysInMonth = 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			daysInMonth = 30;
		} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			daysInMonth = 29;
		} else {
			daysInMonth = 28;
		}
		return daysInMonth;
	}

	public void btnEdcBack(View view) {
		finish();
	}

	/**
	 * finishAll closes every activity that ActivityStack holds, including this one, since onCreate
	 * pushes it.
	 */
	public void btnEdcHome(View view) {
		ActivityStack.getInstance().finishAll();
	}

	/**
	 * Checks run in order: empty fields, month range, day range for that month and year, then not
	 * after today. Each failure shows a toast and stops without navigating.
	 */
	public void btnedcTest(View view) {
		String year = yearEdit.getText().toString().trim();
		String month = monthEdit.getText().toString().trim();
		String day = dayEdit.getText().toString().trim();
		if (year.equals("") || year.length() == 0) {
			Toast.makeText(this, "年份不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (month.equals("") || year.length() == 0) {
			Toast.makeText(this, "月份不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (day.equals("") || year.length() == 0) {
			Toast.makeText(this, "号数不能为空",
					Toast.LENGTH_SHORT).show();
		}

		else {
			int nyear = Integer.parseInt(year);
			int nmonth = Integer.parseInt(month);
			if (nmonth < 1 || nmonth > 12) {
				Toast.makeText(this, "您输入的月份不正确",
						Toast.LENGTH_SHORT).show();
			} else {

				int daysInMonth = this.daysInMonth(nyear, nmonth);
				int nday = Integer.parseInt(day);
				if (nday < 1 || nday > daysInMonth) {
					Toast.makeText(this, "您输入的日数不正确",
							Toast.LENGTH_SHORT).show();
				} else {
					// Padding makes both built strings fixed-width: month "3" and day "7" become
					// "03" and "07".
					if (month.length() == 1) {
						month = "0" + month;
					}
					if (day.length() == 1) {
						day = "0" + day;
					}
					dateText = new StringBuilder(String.valueOf(year))
							.append("年").append(month).append("月").append(day)
							.append("日").toString();
					String comparedate = new StringBuilder(String
							.valueOf(year)).append("-").append(month)
							.append("-").append(day).toString();
					// The entered day, as a yyyy-MM-dd string, is compared with today's text
					// captured in onCreate. A positive result stops here with a toast.
					int rv = DateUtils.compareDay(comparedate, startTimeText);
					if (rv > 0) {
						Toast.makeText(
								EDCTest.this,
								"您输入的日期应小于或等于当天的时间",
								Toast.LENGTH_SHORT).show();
					} else {
						// dateText is overwritten with the result, so it holds the entered date
						// only until this line.
						dateText = addDays(dateText, gestationDays);
						Intent intent = new Intent(EDCTest.this,
								EDCTestResult.class);
						// EDCTestResult reads this extra under the same "date" key.
						intent.putExtra("date", dateText);
						startActivity(intent);
					}

				}

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edc_test);

		yearEdit = (EditText) findViewById(R.id.Edit1);
		monthEdit = (EditText) findViewById(R.id.Edit2);
		dayEdit = (EditText) findViewById(R.id.Edit3);

		ActivityStack.getInstance().push(this);
		// Today is fixed here, at creation, and reused for every check while the screen stays
		// open.
		startTimeMillis = System.currentTimeMillis();
		startTimeText = DateUtils.formatDay(startTimeMillis.longValue());

	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
}
