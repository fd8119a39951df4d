package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's transit route result, an outside SDK that no registry serves:
 * one plan.
 */
public class MKTransitRouteResult {
	final MKRoutePlan plan;

	MKTransitRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}
}
