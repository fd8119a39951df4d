/*
 * Application start-up first records the singleton, then sets up crash handling, the map engine
 * and the image loader, in that order.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：安装崩溃处理，初始化百度地图引擎和图片加载器
 */
public class CrashApplication extends Application {

	/**
	 * This is assigned in onCreate, so getInstance returns null until the application's onCreate
	 * has run.
	 */
	private static CrashApplication instance;

	/** 百度地图授权Key */
	static final String strKey = "YOUR_BAIDU_MAP_KEY";

	/** Cleared by MapNetworkListener when the map key is refused. */
	public boolean enabled = true;

	public BMapManager mapManager;

	public static CrashApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CrashHandler.getInstance().init(this);
		mapManager = new BMapManager(this);
		// MapNetworkListener receives the result of this init call.
		mapManager.init(strKey, new MapNetworkListener());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
