/*
 * Sends one POST whose JSON params go out as headers and whose body text is sent unchanged. The
 * reply is read through HttpClient.executeCompressed, so gzip replies are inflated before parsing,
 * and the resulting Message is posted to the Handler.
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

class PostJsonGzipTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final int code;
	private final JSONObject params;
	private final String body;

	PostJsonGzipTask(int code, JSONObject objParams, String url,
			String jsonParams, Handler handler) {
		this.code = code;
		this.params = objParams;
		this.url = url;
		this.body = jsonParams;
		this.handler = handler;
	}

	@Override
	public void run() {
		// build http header.
		Map<String, String> params = new HashMap<String, String>();

		if (AppState.userToken != null && AppState.isErrorCode(code))
			params.put("token", AppState.userToken);
		
		params.put("Content-Type", "text/plain; charset=UTF-8");
		try {
			// The local header map named params shadows the JSONObject field, which is reached
			// here as this.params. Its keys overwrite token or Content-Type when they share a
			// name.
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
		Message msg = HttpClient.executeCompressed("POST", url, params, body, code);
		handler.sendMessage(msg);
	}
}
