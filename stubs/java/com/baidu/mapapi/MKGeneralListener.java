package com.baidu.mapapi;

/**
 * Stand-in for the Baidu Map SDK's general listener (network and key errors), an outside SDK that
 * no registry serves.
 */
public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
