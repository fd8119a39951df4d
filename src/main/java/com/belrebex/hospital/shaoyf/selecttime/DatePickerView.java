package com.belrebex.hospital.shaoyf.selecttime;

import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

import com.callalix.hospital.shaoyifu.R;

/**
 * Wraps the date picker of R.layout.timepicker: sets the shown date and reads the chosen one.
 */
public class DatePickerView {
	// {first, last} selectable date in milliseconds, from DatePickerHelper.getDates(); set before setDate.
	public long[] dateSource;
	final DatePicker picker;

	public DatePickerView(View view) {
		picker = (DatePicker) view.findViewById(R.id.datePicker);
	}

	// month is 0-based, as in Calendar.
	public void setDate(int year, int month, int day) {
		picker.setMinDate(dateSource[0]);
		picker.setMaxDate(dateSource[1]);
		picker.updateDate(year, month, day);
	}

	// The chosen date as yyyy-MM-dd.
	public String getDate() {
		return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}
}
