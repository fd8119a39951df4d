package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's engine manager, an outside SDK that no registry serves. init
 * reports a missing key as permission error 300, as the SDK does for a bad key.
 */
public class BMapManager {
	final Context context;
	MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		if (key == null || key.length() == 0) {
			listener.onGetPermissionState(300);
			return false;
		}
		return true;
	}
}
