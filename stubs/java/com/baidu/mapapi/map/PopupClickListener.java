package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's popup click listener, an outside SDK that no registry serves.
 */
public interface PopupClickListener {
	void onClickedPopup(int index);
}
