package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's route step, an outside SDK that no registry serves: a point of
 * a route (a bus station, or a leg's start or end) and its text.
 */
public class MKStep {
	final GeoPoint point;
	final String content;

	MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
