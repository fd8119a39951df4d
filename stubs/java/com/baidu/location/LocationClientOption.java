package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's options, an outside SDK that no registry serves. A scan
 * span below 1000 ms means a single fix per start or request, as in the SDK.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
