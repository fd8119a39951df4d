/*
 * Receives the map SDK's general callbacks and turns two network states and one permission state
 * into long toasts on the application context, since no activity is at hand. The permission
 * failure also clears CrashApplication's enabled flag.
 */
package com.callalix.hospital.shaoyifu;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 常用事件监听，用来处理通常的网络错误，授权验证错误等
 */
public class MapNetworkListener implements MKGeneralListener {
	
	@Override
	public void onGetNetworkState(int iError) {
		// Codes other than the two handled here are ignored.
		if (iError == 2) {
				Toast.makeText(CrashApplication.getInstance().getApplicationContext(), 
	                    "您的网络出错啦！",
	                    Toast.LENGTH_LONG).show();
		}
		else if (iError == 3) {
			Toast.makeText(CrashApplication.getInstance().getApplicationContext(), 
                    "输入正确的检索条件！",
                    Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			//授权Key错误：
			Toast.makeText(CrashApplication.getInstance().getApplicationContext(), 
                    "请在 DemoApplication.java文件输入正确的授权Key！",
                    Toast.LENGTH_LONG).show();
			CrashApplication.getInstance().enabled  = false;
		}
	}
}
