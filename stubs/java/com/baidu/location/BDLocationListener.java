package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's listener, an outside SDK that no registry serves.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
