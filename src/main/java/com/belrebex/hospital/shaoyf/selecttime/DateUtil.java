package com.belrebex.hospital.shaoyf.selecttime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class DateUtil {
	/**
	 * True only when the whole text is a real date in the pattern, e.g. "1990-02-30" is not.
	 */
	public static boolean isValid(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}
}
