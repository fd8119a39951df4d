package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's search service, an outside geo-search service that no registry
 * serves. It answers POI and bus-line searches from the data file named by the system property
 * "baidu.data" (default stubs/baidu-data.txt); a route is the straight leg from start to end.
 * Results reach the listener on the main thread, as the SDK delivers them. A search that finds
 * nothing delivers a null result with error 100.
 */
public class MKSearch {
	static final int ERROR_RESULT_NOT_FOUND = 100;
	private static List<MKPoiInfo> places;
	private static List<String[]> rows;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int drivingPolicy;
	private int transitPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int setTransitPolicy(int policy) {
		transitPolicy = policy;
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoute route = leg(start, end);
		return deliver(new Runnable() {
			public void run() {
				listener.onGetDrivingRouteResult(route == null ? null
						: new MKDrivingRouteResult(new MKRoutePlan(route)), error(route));
			}
		});
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoute route = leg(start, end);
		return deliver(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(route == null ? null
						: new MKWalkingRouteResult(new MKRoutePlan(route)), error(route));
			}
		});
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKRoute route = leg(start, end);
		return deliver(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(route == null ? null
						: new MKTransitRouteResult(new MKRoutePlan(route)), error(route));
			}
		});
	}

	/** Places and bus lines of the city whose name holds the key (a bus line: whose number is the key). */
	public int poiSearchInCity(String city, String key) {
		load();
		final MKPoiResult result = new MKPoiResult();
		ArrayList<MKPoiInfo> elsewhere = new ArrayList<MKPoiInfo>();
		for (int i = 0; i < places.size(); i++) {
			MKPoiInfo info = places.get(i);
			if (matches(rows.get(i), key)) {
				(info.city.equals(city) ? result.pois : elsewhere).add(info);
			}
		}
		if (result.pois.isEmpty()) {
			ArrayList<String> names = new ArrayList<String>();
			for (MKPoiInfo info : elsewhere) {
				if (!names.contains(info.city)) {
					names.add(info.city);
					MKCityListInfo c = new MKCityListInfo();
					c.city = info.city;
					result.cities.add(c);
				}
			}
		}
		return deliverPoi(result.pois.isEmpty() && result.cities.isEmpty() ? null : result);
	}

	/** Places (not bus lines) that match the key within radius metres of the centre, nearest first. */
	public int poiSearchNearBy(String key, final GeoPoint center, int radius) {
		load();
		MKPoiResult result = new MKPoiResult();
		for (int i = 0; i < places.size(); i++) {
			MKPoiInfo info = places.get(i);
			if (info.ePoiType != 2 && matches(rows.get(i), key) && DistanceUtil.getDistance(center, info.pt) <= radius) {
				result.pois.add(info);
			}
		}
		Collections.sort(result.pois, new Comparator<MKPoiInfo>() {
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return Double.compare(DistanceUtil.getDistance(center, a.pt), DistanceUtil.getDistance(center, b.pt));
			}
		});
		return deliverPoi(result.pois.isEmpty() ? null : result);
	}

	/** The line with this uid in the city: its name and a route through its stations. */
	public int busLineSearch(String city, String uid) {
		load();
		MKBusLineResult found = null;
		for (String[] line : rows) {
			if (line[0].equals("L") && line[1].equals(city) && line[2].equals(uid)) {
				MKRoute route = new MKRoute();
				for (String station : line[5].split(";")) {
					String[] s = station.split("@");
					route.steps.add(new MKStep(point(s[1]), s[0]));
				}
				found = new MKBusLineResult(line[4], route);
			}
		}
		final MKBusLineResult result = found;
		return deliver(new Runnable() {
			public void run() {
				listener.onGetBusDetailResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
	}

	private int deliverPoi(final MKPoiResult result) {
		return deliver(new Runnable() {
			public void run() {
				listener.onGetPoiResult(result, 0, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
	}

	private int deliver(Runnable callback) {
		if (listener == null) {
			return -1;
		}
		handler.post(callback);
		return 0;
	}

	private static int error(MKRoute route) {
		return route == null ? ERROR_RESULT_NOT_FOUND : 0;
	}

	private static MKRoute leg(MKPlanNode start, MKPlanNode end) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		MKRoute route = new MKRoute();
		route.steps.add(new MKStep(start.pt, "起点"));
		route.steps.add(new MKStep(end.pt, "终点，全程" + Math.round(DistanceUtil.getDistance(start.pt, end.pt)) + "米"));
		return route;
	}

	/** A bus line matches its number; a place its category or a part of its name. */
	private static boolean matches(String[] row, String key) {
		if (row[0].equals("L")) {
			return row[3].equals(key);
		}
		return row[2].equals(key) || row[3].contains(key);
	}

	private static GeoPoint point(String latLon) {
		String[] p = latLon.split(",");
		return new GeoPoint((int) Math.round(Double.parseDouble(p[0].trim()) * 1e6),
				(int) Math.round(Double.parseDouble(p[1].trim()) * 1e6));
	}

	/**
	 * Reads the data file once. A place: P, city, category, name, address, "lat,lon". A bus line:
	 * L, city, uid, number, name, "station@lat,lon;station@lat,lon;...". Fields are tab separated.
	 */
	private static synchronized void load() {
		if (places != null) {
			return;
		}
		List<MKPoiInfo> p = new ArrayList<MKPoiInfo>();
		List<String[]> l = new ArrayList<String[]>();
		String file = System.getProperty("baidu.data", "stubs/baidu-data.txt");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				for (String row = in.readLine(); row != null; row = in.readLine()) {
					String[] f = row.split("\t");
					if (row.startsWith("#") || f.length < 6) {
						continue;
					}
					MKPoiInfo info = new MKPoiInfo();
					info.city = f[1];
					l.add(f);
					if (f[0].equals("L")) {
						info.ePoiType = 2;
						info.uid = f[2];
						info.name = f[4];
						info.address = f[5].replaceAll("@[^;]*", "").replace(";", "-");
						info.pt = point(f[5].split(";")[0].split("@")[1]);
					} else {
						info.uid = "poi" + p.size();
						info.name = f[3];
						info.address = f[4];
						info.pt = point(f[5]);
					}
					p.add(info);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("map data " + file, e);
		}
		places = p;
		rows = l;
	}
}
