package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.mapapi.search.MKRoutePlan;

/**
 * Stand-in for the Baidu Map SDK's TransitOverlay, an outside SDK that no registry serves: keeps a
 * transit plan and draws its first route.
 */
public class TransitOverlay extends Overlay {
	MKRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoutePlan plan) {
		this.plan = plan;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (plan != null) {
			RouteOverlay.drawRoute(canvas, mapView, plan.getRoute(0), Color.rgb(0, 0x99, 0x33));
		}
	}
}
