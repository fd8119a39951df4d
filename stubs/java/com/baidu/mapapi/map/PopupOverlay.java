package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's PopupOverlay, an outside SDK that no registry serves: shows one
 * bitmap (or view, drawn to a bitmap) above a point of its map until hidden.
 */
public class PopupOverlay {
	final MapView mapView;
	final PopupClickListener listener;
	Bitmap bitmap;
	GeoPoint point;
	int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.popup = this;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		showPopup(b, point, yOffset);
	}

	public void hidePop() {
		bitmap = null;
		point = null;
		mapView.invalidate();
	}

	void draw(Canvas canvas, MapView mapView) {
		if (bitmap != null && point != null) {
			Point p = mapView.toPixels(point);
			canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2, p.y - yOffset - bitmap.getHeight(), null);
		}
	}
}
