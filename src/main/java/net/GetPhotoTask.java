/*
 * Downloads a photo with GET, sends the optional JSON params as headers, and writes the bytes to
 * "<name>.jpg" in the "photo" storage folder. The Handler then gets a Message with arg1 = code,
 * arg2 = HTTP status and obj = the bare name whether or not the download succeeded, so callers
 * must check arg2 for 200.
 */
package net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.general.AppState;

class GetPhotoTask implements Runnable {
	
	private final Handler handler;
	private final String url;
	private final String fileName;
	private final int code;
	private final JSONObject params;

	GetPhotoTask(int code, JSONObject params, String url, String name,
			Handler handler) {
		this.code = code;
		this.params = params;
		this.url = url;
		this.fileName = name;
		this.handler = handler;
	}

	public void run() {

		// handle http request.
		long start = System.currentTimeMillis();
		int status = 500;
		try {

			// build http header.
			Map<String, String> headers = new HashMap<String, String>();
			// hospitalName is sent only together with the token, under the same condition.
			if (AppState.userToken != null
					&& AppState.isErrorCode(code)) {
				headers.put("token", AppState.userToken);
				headers.put("hospitalName", "samplehospital");
			}

			try {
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

			HttpURLConnection conn = HttpClient.openConnection("GET", url,
					headers, null);
			status = conn.getResponseCode();
			if (status == 200) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				try {
					while ((len = is.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
				} catch (Exception e) {
					conn.disconnect();
					throw e;
				} finally {
					is.close();
				}
				byte[] data = baos.toByteArray();
				baos.close();
				AppState.writeFileToStorage(fileName + ".jpg", "photo",
						data, false);// 写数据
				long cost = System.currentTimeMillis() - start;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = Message.obtain();
		msg.arg1 = code;
		msg.arg2 = status;
		// arg2 shows only the HTTP status: a 200 reply whose storage write throws still reports
		// 200.
		msg.obj = fileName;
		// send result
		handler.sendMessage(msg);

	}
}
