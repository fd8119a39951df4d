/*
 * Each time a page navigates, turns off built-in zoom controls, zoom support, the wide viewport
 * and overview mode, then returns false so the WebView loads the URL itself.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MapWebViewClient extends WebViewClient {

	final Navigation navigation;

	MapWebViewClient(Navigation navigation) {
		super();
		this.navigation = navigation;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.getSettings().setBuiltInZoomControls(false);
		view.getSettings().setSupportZoom(false);
		view.getSettings().setUseWideViewPort(false);
		view.getSettings().setLoadWithOverviewMode(false);
		return false;
	}
}
