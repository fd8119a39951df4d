package com.belrebex.hospital.shaoyf.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Checks a Chinese resident id card number: 15 digits, or 17 digits plus a check digit (0-9 or X). */
public class IdCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	public static boolean isValid(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase();
		String birthday;
		if (id.matches("\\d{15}")) {
			birthday = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			birthday = id.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return format.parse(birthday).getTime() <= System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
