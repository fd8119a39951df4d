/*
 * WebViewClient for PayWebViewActivity that overrides only SSL error handling. A page whose
 * certificate check fails is cancelled, and all other loading behaviour keeps the WebViewClient
 * defaults.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient
extends WebViewClient {
    final PayWebViewActivity webActivity;

    PayWebViewClient(PayWebViewActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Do not load pages whose certificate failed validation
        sslErrorHandler.cancel();
    }
}
