package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu Map SDK's ItemizedOverlay, an outside SDK that no registry serves: keeps
 * its items, draws their markers, and hands a tap on a marker to onTap(index), any other tap to
 * onTap(point, mapView).
 */
public class ItemizedOverlay extends Overlay {
	final Drawable marker;
	final MapView mapView;
	final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (OverlayItem item : items) {
			Drawable d = item.marker != null ? item.marker : marker;
			if (d != null) {
				Point p = mapView.toPixels(item.point);
				int w = d.getIntrinsicWidth() / 2, h = d.getIntrinsicHeight();
				d.setBounds(p.x - w, p.y - h, p.x + w, p.y);
				d.draw(canvas);
			}
		}
	}

	@Override
	boolean tap(MapView mapView, float x, float y, GeoPoint point) {
		float reach = 24 * mapView.getResources().getDisplayMetrics().density;
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.toPixels(items.get(i).point);
			if (Math.abs(p.x - x) <= reach && Math.abs(p.y - reach / 2 - y) <= reach) {
				return onTap(i);
			}
		}
		return onTap(point, mapView);
	}
}
