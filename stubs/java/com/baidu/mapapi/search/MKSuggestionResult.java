package com.baidu.mapapi.search;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu Map SDK's suggestion result, an outside SDK that no registry serves; no
 * search made here returns one.
 */
public class MKSuggestionResult {
	final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

	public ArrayList<MKSuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
