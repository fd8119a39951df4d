package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's MapView, an outside SDK (tiles, renderer) that no registry
 * serves: a plain View that keeps centre, zoom and overlays, draws the overlays on a plain
 * background and passes a tap to the overlay under it, else to the touch listener.
 */
public class MapView extends View {
	final MapController controller = new MapController(this);
	final List<Overlay> overlays = new ArrayList<Overlay>();
	MKMapTouchListener touchListener;
	PopupOverlay popup;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void destroy() {
		overlays.clear();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("map.zoom", controller.zoom);
		outState.putInt("map.lat", controller.center.getLatitudeE6());
		outState.putInt("map.lon", controller.center.getLongitudeE6());
	}

	public void onRestoreInstanceState(Bundle state) {
		controller.zoom = state.getFloat("map.zoom", controller.zoom);
		controller.center = new GeoPoint(state.getInt("map.lat", controller.center.getLatitudeE6()),
				state.getInt("map.lon", controller.center.getLongitudeE6()));
	}

	/** Web Mercator pixels per degree of longitude at the current zoom. */
	private double pixelsPerDegree() {
		return 256 * Math.pow(2, controller.zoom) / 360;
	}

	Point toPixels(GeoPoint p) {
		double scale = pixelsPerDegree();
		double cos = Math.cos(Math.toRadians(controller.center.getLatitudeE6() / 1e6));
		int x = (int) (getWidth() / 2 + (p.getLongitudeE6() - controller.center.getLongitudeE6()) / 1e6 * scale);
		int y = (int) (getHeight() / 2 - (p.getLatitudeE6() - controller.center.getLatitudeE6()) / 1e6 * scale / cos);
		return new Point(x, y);
	}

	GeoPoint fromPixels(float x, float y) {
		double scale = pixelsPerDegree();
		double cos = Math.cos(Math.toRadians(controller.center.getLatitudeE6() / 1e6));
		return new GeoPoint((int) (controller.center.getLatitudeE6() - (y - getHeight() / 2) * cos / scale * 1e6),
				(int) (controller.center.getLongitudeE6() + (x - getWidth() / 2) / scale * 1e6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE2));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
		if (popup != null) {
			popup.draw(canvas, this);
		}
	}

	/** A finger lift is a tap: the topmost overlay that takes it consumes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		GeoPoint point = fromPixels(event.getX(), event.getY());
		if (controller.clickEnabled) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(this, event.getX(), event.getY(), point)) {
					return true;
				}
			}
		}
		if (touchListener != null) {
			touchListener.onMapClick(point);
		}
		return false;
	}
}
