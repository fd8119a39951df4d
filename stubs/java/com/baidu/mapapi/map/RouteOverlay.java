package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;

/**
 * Stand-in for the Baidu Map SDK's RouteOverlay, an outside SDK that no registry serves: keeps a
 * route and draws it as a line through its steps.
 */
public class RouteOverlay extends Overlay {
	MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	static void drawRoute(Canvas canvas, MapView mapView, MKRoute route, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(6);
		for (int i = 1; i < route.getNumSteps(); i++) {
			Point a = mapView.toPixels(route.getStep(i - 1).getPoint());
			Point b = mapView.toPixels(route.getStep(i).getPoint());
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			canvas.drawCircle(a.x, a.y, 6, paint);
			canvas.drawCircle(b.x, b.y, 6, paint);
		}
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (route != null) {
			drawRoute(canvas, mapView, route, Color.BLUE);
		}
	}
}
