package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's LocationData, an outside SDK that no registry serves: the
 * position the my-location overlay shows.
 */
public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
