package com.belrebex.hospital.shaoyf.selecttime;

import android.content.Context;

import java.util.Calendar;

/**
 * The dates a birthday may take: from 1900-01-01 to today.
 */
public class DatePickerHelper {
	public DatePickerHelper(Context context) {
	}

	// {first, last} in milliseconds, in the device's time zone.
	public long[] getDates() {
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(1900, Calendar.JANUARY, 1);
		return new long[] { first.getTimeInMillis(), System.currentTimeMillis() };
	}
}
