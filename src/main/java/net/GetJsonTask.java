/*
 * Performs a GET whose extra parameters travel as request headers rather than in the URL. It then
 * posts HttpClient.execute's Message to the Handler, with arg1 the code, arg2 the status and obj
 * the parsed body.
 */
package net;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.general.AppState;

class GetJsonTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final int code;
	private final JSONObject params;
	GetJsonTask(int code, JSONObject objParams, String url,
			Handler handler) {
		this.code = code;
		this.params = objParams;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {

		// build http header.
		Map<String, String> headers = new HashMap<String, String>();
		if (AppState.userToken != null && AppState.isErrorCode(code))
			headers.put("token", AppState.userToken);

		headers.put("Content-Type", "text/plain; charset=UTF-8");

		try {
			// Keys from params are put last, so a key named "token" or "Content-Type" replaces the
			// value set above. A JSONException stops the copy and keeps the keys already added.
			if (this.params != null) {
				Iterator<?> it = this.params.keys();
				while (it.hasNext()) {
					String key = it.next().toString();
					headers.put(key, this.params.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = HttpClient.execute("GET", url, headers, null, code);
		handler.sendMessage(msg);
	}
}
