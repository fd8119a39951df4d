package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's suggestion entry, an outside SDK that no registry serves.
 */
public class MKSuggestionInfo {
	public String key;
}
