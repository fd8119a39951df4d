/*
 * Sends one HTTP DELETE with a plain-text body and posts the parsed reply to the given Handler;
 * HttpClient.delete runs it on a new thread.
 */
package net;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.belrebex.hospital.shaoyf.general.AppState;

class DeleteTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final String body;
	private final int code;

	DeleteTask(int code, String url, String body, Handler handler) {
		this.code = code;
		this.url = url;
		this.body = body;
		this.handler = handler;
	}

	@Override
	public void run() {

		// set headers
		Map<String, String> headers = new HashMap<String, String>();

		// The token header is added only when a user token exists and AppState.isErrorCode(code)
		// returns true for this request code.
		if (AppState.userToken != null && AppState.isErrorCode(code))
			headers.put("token", AppState.userToken);
		headers.put("Content-Type", "text/plain; charset=UTF-8");

		Message msg = HttpClient.execute("DELETE", this.url, headers, body,
				code);
		handler.sendMessage(msg);
	}
}
