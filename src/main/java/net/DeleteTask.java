package net;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.belrebex.hospital.shaoyf.general.MyCardHelper;

/**
 * Runs a DELETE and posts the result Message to the handler.
 */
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

		// The token is added only when present and isErrorCode(code) holds.
		if (MyCardHelper.userToken != null && MyCardHelper.isErrorCode(code))
			headers.put("token", MyCardHelper.userToken);
		headers.put("Content-Type", "text/plain; charset=UTF-8");

		// A DELETE body is written only if it is non-blank.
		Message msg = HttpClient.execute("DELETE", this.url, headers, body,
				code);
		handler.sendMessage(msg);
	}
}
