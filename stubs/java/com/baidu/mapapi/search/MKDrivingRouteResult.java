package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's driving route result, an outside SDK that no registry serves:
 * one plan.
 */
public class MKDrivingRouteResult {
	final MKRoutePlan plan;

	MKDrivingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}
}
