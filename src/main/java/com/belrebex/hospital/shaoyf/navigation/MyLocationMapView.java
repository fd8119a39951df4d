/*
 * MapView subclass that hides the shared static popup when a finger lifts on a touch the base map
 * did not handle. It reports every touch as consumed.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

class MyLocationMapView extends MapView {

	static PopupOverlay popupOverlay = null;

	public MyLocationMapView(Context context) {
		super(context);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!super.onTouchEvent(event)) {
			// 消隐popupoverlay
			if (event.getAction() == MotionEvent.ACTION_UP && popupOverlay != null) {
				popupOverlay.hidePop();
			}
		}
		// Returning true claims every event, including gestures the map itself ignored.
		return true;
	}

}
