package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's city-list entry, an outside SDK that no registry serves: a city
 * where a search that found nothing in the asked city has results.
 */
public class MKCityListInfo {
	public String city;
}
