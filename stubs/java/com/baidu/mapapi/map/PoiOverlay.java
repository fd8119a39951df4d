package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu Map SDK's PoiOverlay, an outside SDK that no registry serves: one marker
 * per search result; a tap on a marker calls onTap(index) of that result.
 */
public class PoiOverlay extends ItemizedOverlay {
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(activity.getResources().getDrawable(android.R.drawable.star_on), mapView);
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
		items.clear();
		for (MKPoiInfo info : pois) {
			addItem(new OverlayItem(info.pt, info.name, info.address));
		}
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	@Override
	protected boolean onTap(int index) {
		return false;
	}
}
