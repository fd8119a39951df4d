package com.belrebex.hospital.shaoyf.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, each kept in a SharedPreferences file of its own name
 * ("State", "FenState", ...).
 */
public class HospitalConfig {

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/** The chosen campus: "shaoyifu" or "shaoyifuxs", set by the left menu. */
	public static String getHospitalName(Context context) {
		return getString(context, "State", "hospitalName", "");
	}
}
