package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's walking route result, an outside SDK that no registry serves:
 * one plan.
 */
public class MKWalkingRouteResult {
	final MKRoutePlan plan;

	MKWalkingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}
}
