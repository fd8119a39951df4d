/*
 * Central HTTP layer. Each public entry point starts a new thread running one task object, and
 * that task assembles the headers. execute or executeCompressed then opens a fresh connection
 * through openConnection, reads the body, turns it into a JSONObject, JSONArray or raw String, and
 * returns an android Message that the task posts to the caller's Handler. Message.arg1 carries the
 * caller's request code back unchanged. arg2 carries the HTTP status, or 500 when no status was
 * read.
 */
package net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.common.Logger;

public class HttpClient {

	static final Logger logger = Logger.getInstance();
	static final SslConfigurator sslSetup = new SslConfigurator();

	/**
	 * Reads the stream to its end and decodes it as UTF-8. Any failure, including a null stream,
	 * is logged and yields the empty string, which execute then treats as having no body.
	 */
	private static String readStream(InputStream is) {
		String result = "";
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
					1024);

			byte[] buffer = new byte[1024];
			int len = 0;

			while ((len = is.read(buffer)) > 0)
				byteArrayOutputStream.write(buffer, 0, len);

			result = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			logger.warn("Cannot read input stream. cause:" + e.getMessage());
			
		} finally {
			try {
				if (is != null) is.close();
			}catch (Exception e2) {
				logger.warn("Cannot close input stream. cause:" + e2.getMessage());
			}
		}

		return result;
	}
	
	public static String decompressGzip(String str) throws IOException {
		// The ISO-8859-1 bytes of str must be the raw gzip bytes, one char per byte, as
		// readGzipStream supplies them. Input that is not gzip throws an IOException from the
		// GZIPInputStream constructor, and the inflated result is decoded as UTF-8.
		GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(str.getBytes("iso-8859-1")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			IOUtils.copy(gin, out);
			out.close();
			return out.toString("UTF-8");
		} finally {
			IOUtils.closeQuietly(gin);
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Reads the whole stream as ISO-8859-1, so each byte becomes one char for decompressGzip. A
	 * body that is not gzip comes back as its UTF-8 text.
	 */
	private static String readGzipStream(InputStream is) throws IOException {
		try {
			String raw = IOUtils.toString(is, "ISO-8859-1");
			try {
				return HttpClient.decompressGzip(raw);
			} catch (IOException e) {
				// Encoding back to ISO-8859-1 restores the exact bytes received, so the UTF-8
				// decode sees the body unchanged.
				return new String(raw.getBytes("ISO-8859-1"), "UTF-8");
			}
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	public static HttpURLConnection openConnection(String method, String url,
			Map<String, String> headers, String bodyText) throws IOException {
		URL urlObj = new URL(url);
		HttpURLConnection connection = null;
		OutputStream outstr = null;
		try {
			if (url.startsWith("https")) {
				connection = (HttpsURLConnection) urlObj.openConnection();
			} else {
				connection = (HttpURLConnection) urlObj.openConnection();
			}
			connection.setRequestMethod(method);
			connection.setDoInput(true);
			// Connect and read timeouts are 20 seconds each; a timeout reaches the caller as an
			// IOException.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Output is enabled only for a body with non-whitespace text. doOutput and the headers
			// must be set before connect(), which rejects later changes.
			if(bodyText != null && bodyText.trim().length() > 0)
				connection.setDoOutput(true);
			
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet())
					connection.setRequestProperty(header.getKey(),
							header.getValue());
			}
			connection.connect();
			if(bodyText != null && bodyText.trim().length() > 0) {
				outstr = connection.getOutputStream();
				// getBytes() encodes with the platform default charset.
				outstr.write(bodyText.getBytes());
				outstr.flush();
			}
		} finally {
			// Only the request stream is closed here; the connection is returned open so the
			// caller can read the status and the response body.
			if (outstr != null)
				outstr.close();
		}

		return connection;
	}

	public static HttpURLConnection openGetConnection(String url,
			JSONObject obj, int code) {
		// Unlike openConnection, this method prints and swallows every failure, so the result may
		// be null or a connection that never connected.
		HttpURLConnection connection = null;
		OutputStream outstr = null;
		try {
			Log.d("url", url);
			if (url.startsWith("https")) {
				connection = (HttpsURLConnection) new URL(url).openConnection();
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
			}

			connection.setRequestMethod("GET");
			connection.setDoInput(true);

			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);

			// Headers come from buildParams: Content-Type first, then each key of obj, which can
			// override it.
			Map<String, String> headers = buildParams(obj, code);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet())
					connection.setRequestProperty(header.getKey(),
							header.getValue());
			}

			connection.connect();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outstr != null)
			{
				try {
					outstr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
		}

		return connection;

	}

	private static Map<String, String> buildParams(JSONObject params, int code) {
		// Keys are copied after Content-Type, so a params key with that name wins. A JSONException
		// ends the copy and keeps the earlier keys. Null params give a map holding only
		// Content-Type.
		Map<String, String> map = new HashMap<String, String>();

		map.put("Content-Type", "text/plain; charset=UTF-8");
		try {
			if (params != null) {
				Iterator<?> it = params.keys();
				while (it.hasNext()) {
					 String key = it.next().toString();
					 map.put(key, params.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static void getImage(String url, int code, Handler handler) {
		// Each entry point below starts one new thread per call and returns at once; the result
		// arrives later as a Message on the given Handler.
		logger.info("[GET] url : " + url);
		GetImageTask task = new GetImageTask(code, url, handler);
		Thread t = new Thread(task);
		t.start();
	}

	public static void getPhoto(String url, int code, String name,
			JSONObject params, Handler handler) {
		GetPhotoTask task = new GetPhotoTask(code, params, url, name, handler);
		Thread t = new Thread(task);
		t.start();
	}

	public static void delete(String url, String text, int code, Handler handler) {
		logger.info("[DELETE] url:" + url);
		DeleteTask task = new DeleteTask(code, url, text, handler);
		Thread t = new Thread(task);
		t.start();
	}

	public static void getJson(String url, JSONObject objParams, int code,
			Handler handler) {
		logger.info("[GET] url : " + url);
		GetJsonTask task = new GetJsonTask(code, objParams, url, handler);
		Thread t = new Thread(task);
		// Logs the launch time in milliseconds just before the thread starts.
		Log.e("netStart00", Calendar.getInstance().getTimeInMillis() + "");
		t.start();
	}

	public static void put(String url, JSONObject objParams, String jsonParams,
			int code, Handler handler) {
		logger.info("[PUT] url:" + url);
		PutTask task = new PutTask(code, objParams, url, jsonParams, handler);
		Thread t = new Thread(task);
		t.start();
	}

	public static void postText(String url, String text, int code,
			Handler handler) {
		logger.info("[POST] url : " + url);
		PostTask task = new PostTask(code, url, text, handler);
		Thread t = new Thread(task);
		t.start();
	}

	public static void postJson(String url, JSONObject objParams,
			String jsonParams, int code, Handler handler) {
		logger.info("[POST] url : " + url);
		PostJsonTask postTask = new PostJsonTask(code, objParams, url,
				jsonParams, handler);
		Thread t = new Thread(postTask);
		t.start();
	}

	/**
	 * 真正的网络访问方法
	 */
	@SuppressLint("NewApi")
	static Message execute(String method, String url,
			Map<String, String> headers, String bodyText, int code) {
		// Picks the stream by status. A 200 reads the input stream. Other statuses with a positive
		// Content-Length read the error stream from 400 up and the input stream below that. For
		// the four listed methods, anything else reads the error stream, which readStream turns
		// into "" when it is null.
		long start = System.currentTimeMillis();
		String responseStr = null;
		int status = 500;
		try {
			HttpURLConnection conn = HttpClient.openConnection(method, url,
					headers, bodyText);
			status = conn.getResponseCode();
			if (status == 200)
				responseStr = HttpClient.readStream(conn.getInputStream());
			else if (conn.getContentLength() > 0)
				responseStr = HttpClient.readStream(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
			else {
				if (method.equals("POST") || method.equals("PUT")
						|| method.equals("DELETE") || method.equals("GET"))
					responseStr = HttpClient.readStream(conn.getErrorStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// build object
		Object object = null;
		try {
			// The type is chosen by the first untrimmed character only: "{" gives a JSONObject,
			// "[" a JSONArray, and anything else the raw String. A body " {}" with a leading space
			// is returned as a String, and malformed JSON leaves obj null.
			if (responseStr != null && !responseStr.trim().isEmpty()) {
				if (isNotJson(responseStr)) {
					object = responseStr;
				} else if (isJsonArray(responseStr))
					object = new JSONArray(responseStr);
				else
					object = new JSONObject(responseStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message m = new Message();
		m.obj = object;
		m.arg1 = code;
		m.arg2 = status;
		long cost = System.currentTimeMillis() - start;
		logger.info("url:" + url + ", status:" + status + ", cost:" + cost);
		return m;
	}
	
	public static void postJsonGzip(String url, JSONObject objParams,
			String jsonParams, int code, Handler handler) {
		logger.info("[POST] url : " + url);
		PostJsonGzipTask postTask = new PostJsonGzipTask(code, objParams, url,
				jsonParams, handler);
		Thread t = new Thread(postTask);
		t.start();
	}
	
	static boolean isJsonArray(String jsonStr) {
		// Checks just the first character; null yields false.
		return jsonStr != null && jsonStr.startsWith("[");
	}

	/**
	 * 真正的网络访问方法
	 * 对结果进行gzip解压缩
	 */
	@SuppressLint("NewApi")
	static Message executeCompressed(String method, String url,
			Map<String, String> headers, String bodyText, int code) {
		// Follows the same flow as execute, except every branch reads through readGzipStream, so a
		// gzip reply arrives inflated and a plain one as UTF-8 text.
		long start = System.currentTimeMillis();
		String responseStr = null;
		int status = 500;
		try {
			HttpURLConnection conn = HttpClient.openConnection(method, url,
					headers, bodyText);
			status = conn.getResponseCode();
			if (status == 200) {
				// A body that is not gzip keeps its raw undecompressed text, and that text is what
				// gets parsed below.
				responseStr = HttpClient.readGzipStream(conn.getInputStream());
			} else if (conn.getContentLength() > 0) {
				responseStr = HttpClient.readGzipStream(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
			} else {
				if (method.equals("POST") || method.equals("PUT")
						|| method.equals("DELETE") || method.equals("GET")) {
					// A null error stream throws here, so responseStr stays null and obj ends up
					// null.
					responseStr = HttpClient.readGzipStream(conn.getErrorStream());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// build object
		Object object = null;
		try {
			if (responseStr != null && !responseStr.trim().isEmpty()) {
				if (isNotJson(responseStr)) {
					object = responseStr;
				} else if (isJsonArray(responseStr))
					object = new JSONArray(responseStr);
				else
					object = new JSONObject(responseStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message m = new Message();
		m.obj = object;
		m.arg1 = code;
		m.arg2 = status;
		long cost = System.currentTimeMillis() - start;
		logger.info("url:" + url + ", status:" + status + ", cost:" + cost);
		return m;
	}
	
	private static boolean isNotJson(String body) {
		// The caller must pass a non-null body; leading whitespace counts as not JSON.
		return !body.startsWith("[") && !body.startsWith("{");
	}
}
