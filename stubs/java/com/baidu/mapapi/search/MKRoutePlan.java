package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's route plan, an outside SDK that no registry serves: here one
 * route, the straight leg from start to end.
 */
public class MKRoutePlan {
	final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("route " + index);
		}
		return route;
	}
}
