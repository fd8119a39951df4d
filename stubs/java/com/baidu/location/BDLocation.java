package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's fix, an outside SDK that no registry serves: a bd09ll
 * position with its accuracy radius and heading.
 */
public class BDLocation {
	final double latitude;
	final double longitude;
	final float radius;
	final float direction;

	BDLocation(double latitude, double longitude, float radius, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDerect() {
		return direction;
	}
}
