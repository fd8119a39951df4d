package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobile Stats, an outside analytics service that no registry serves: the
 * app reports each screen's resume and pause; here the calls are accepted and nothing is sent.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
