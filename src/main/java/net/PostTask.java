/*
 * Sends one POST with a plain-text body and no headers beyond token and Content-Type, then hands
 * HttpClient.execute's Message to the Handler.
 */
package net;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.belrebex.hospital.shaoyf.general.AppState;

class PostTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final int code;
	private final String body;

	PostTask(int code, String url, String text, Handler handler) {
		this.code = code;
		this.url = url;
		this.body = text;
		this.handler = handler;
	}

	@Override
	public void run() {
		// build http header.
		Map<String, String> headers = new HashMap<String, String>();
		if (AppState.userToken != null && AppState.isErrorCode(code))
			headers.put("token", AppState.userToken);

		headers.put("Content-Type", "text/plain; charset=UTF-8");

		// A null or whitespace-only body sends no request body at all, because openConnection
		// skips output in that case.
		Message msg = HttpClient.execute("POST", url, headers, body, code);
		// send result
		handler.sendMessage(msg);
	}
}
