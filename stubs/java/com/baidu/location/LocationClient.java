package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's client, an outside SDK (a device position service) that no
 * registry serves. The position is the system property "baidu.location" as "lat,lon" (bd09ll),
 * by default a street near the main campus. Once started it reports a fix at once, then every scan
 * span, and on each request, to its listeners on the main thread.
 */
public class LocationClient {
	static final String DEFAULT_POSITION = "30.2641,120.2071";
	final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	final Handler handler = new Handler(Looper.getMainLooper());
	LocationClientOption option = new LocationClientOption();
	boolean started;
	private final Runnable scan = new Runnable() {
		public void run() {
			report();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	/** Asks for one fix now; 6 means the client was not started, as in the SDK. */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		handler.post(new Runnable() {
			public void run() {
				report();
			}
		});
		return 0;
	}

	void report() {
		if (!started) {
			return;
		}
		String[] p = System.getProperty("baidu.location", DEFAULT_POSITION).split(",");
		BDLocation location = new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
				option.openGps ? 10f : 50f, 0f);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
