package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's bus line result, an outside SDK that no registry serves: the
 * line's name and its route through the stations.
 */
public class MKBusLineResult {
	final String busName;
	final MKRoute route;

	MKBusLineResult(String busName, MKRoute route) {
		this.busName = busName;
		this.route = route;
	}

	public String getBusName() {
		return busName;
	}

	public MKRoute getBusRoute() {
		return route;
	}
}
