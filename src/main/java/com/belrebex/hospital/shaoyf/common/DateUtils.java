/*
 * Parses and formats dates with shared static SimpleDateFormat instances. compareDay turns both
 * "yyyy-MM-dd" strings into Dates and returns Date.compareTo's negative, zero or positive result.
 * formatDay formats epoch milliseconds as a day string.
 */
package com.belrebex.hospital.shaoyf.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	private static final Calendar calendar = Calendar.getInstance();
	
	private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static final SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	
	public static int compareDay(String date1, String date2){
		int compare = 0;
		try {
			Date d1 = dayFormat.parse(date1);
			Date d2 = dayFormat.parse(date2);
			
			compare = d1.compareTo(d2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return compare;
	}
	
	public static String formatDay(long time){
		// Locking serializes formatDay calls on the shared formatter, since SimpleDateFormat keeps
		// per-call state.
		synchronized (dayFormat) {
			return dayFormat.format(new Date(time));
		}
	}

}
