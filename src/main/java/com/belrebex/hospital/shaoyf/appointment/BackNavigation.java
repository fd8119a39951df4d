/*
 * Holds one static back-press mode shared by screens: root mode finishes the activity, second mode
 * only returns to root.
 */
package com.belrebex.hospital.shaoyf.appointment;

import android.app.Activity;

public class BackNavigation {

	public static int mode = BackNavigation.MODE_ROOT;

	public static void handleBack(Activity activity) {
		switch (mode) {
		case MODE_ROOT:
			activity.finish();
			break;
		case MODE_SECOND:
			mode = MODE_ROOT;
			break;
		}
	}
	static final int MODE_ROOT = 100;

	static final int MODE_SECOND = 101;
}
