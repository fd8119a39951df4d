package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's POI, an outside SDK that no registry serves. ePoiType 2 is a
 * bus line, whose uid busLineSearch takes.
 */
public class MKPoiInfo {
	public String name;
	public String uid;
	public String address;
	public String city;
	public GeoPoint pt;
	public int ePoiType;
}
