/*
 * Downloads an image with GET, stores the bytes as "<userName>.jpg" in the "barcodes" storage
 * folder, and sends the Handler a Message whose arg1 is the request code, arg2 the HTTP status and
 * obj a JSONObject naming the saved file. A non-200 status or any failure leaves obj null.
 */
package net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.general.AppState;

class GetImageTask implements Runnable {
	
	private final Handler handler;
	private final String url;
	private final int code;

	GetImageTask(int code, String url, Handler handler) {
		this.code = code;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		long start = System.currentTimeMillis();
		// Stays 500 when opening the connection or getResponseCode throws, so the Handler still
		// receives a failure status.
		int status = 500;
		// handle http request.
		String result = null;
		try {
			Map<String, String> headers = new HashMap<String, String>();

			if (AppState.userToken != null
					&& AppState.isErrorCode(code))
				headers.put("token", AppState.userToken);
			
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
				} finally {
					is.close();
				}
				byte[] data = baos.toByteArray();
				baos.close();

				// For userName "li" this gives "li.jpg", and the reply built below becomes
				// {"flag":1,"picname":"barcodes/li.jpg"}.
				String name = AppState.userName + ".jpg";

				AppState.writeFileToStorage(name, "barcodes", data, false);
				result = "{\"flag\":1,\"picname\":\"barcodes/" + name + "\"}";

			}
		}catch (Exception e) {
			e.printStackTrace();
		} 
		
		// build object
		Object object = null;
		
		Message msg = new Message();
		msg.arg1 = code;
		msg.arg2 = status;
		if (result != null)
		{
			try {
				// The reply built above always starts with "{", so this path yields a JSONObject.
				if (HttpClient.isJsonArray(result))
					object = new JSONArray(result);
				else
					object = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		msg.obj = object;
		long cost = System.currentTimeMillis() - start;
		HttpClient.logger.info("url:" + url + ", status:" + status + ", cost:" + cost);
		
		// send result
		handler.sendMessage(msg);
	}
}
