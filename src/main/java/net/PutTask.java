/*
 * Sends one PUT with a text body and JSON params copied into headers, then posts the Message from
 * HttpClient.execute to the Handler.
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

class PutTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final int code;
	private final JSONObject params;
	private final String body;

	PutTask(int code, JSONObject objParams, String url, String jsonParams,
			Handler handler) {
		this.code = code;
		this.params = objParams;
		this.url = url;
		this.body = jsonParams;
		this.handler = handler;
	}

	@Override
	public void run() {

		Map<String, String> params = new HashMap<String, String>();
		if (AppState.userToken != null && AppState.isErrorCode(code))
			params.put("token", AppState.userToken);

		params.put("Content-Type", "text/plain; charset=UTF-8");
		// hospitalName is sent on every PUT, whether or not a token is added.
		params.put("hospitalName", "samplehospital");
		try {
			// Param keys go in last and can replace token, Content-Type or hospitalName. A
			// JSONException stops the copy, but the request still goes out.
			if (this.params != null) {
				Iterator<?> it = this.params.keys();
				while (it.hasNext()) {
					String key = it.next().toString();
					params.put(key, this.params.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = HttpClient.execute("PUT", this.url, params, body, code);
		handler.sendMessage(msg);
	}
}
