/*
 * Click handler making the same AppState.submitUserInfo call as QueryClickListener, with the
 * handler's activity as context; the two differ only by type.
 */
package com.belrebex.hospital.shaoyf.general;

import android.view.View;

/**
 * Submits with whatever AppState.userName holds at click time.
 */
class RefreshClickListener implements View.OnClickListener {
	final MessageHandler handler;

	RefreshClickListener(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	@Override
	public void onClick(View v) {
		AppState.submitUserInfo(this.handler.activity, AppState.userName);
	}
}
