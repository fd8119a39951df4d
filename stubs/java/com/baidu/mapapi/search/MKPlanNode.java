package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's plan node, an outside SDK that no registry serves: a route's
 * start or end point.
 */
public class MKPlanNode {
	public GeoPoint pt;
}
