package com.belrebex.hospital.shaoyf.image;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

/**
 * Reads one picture from the SD-card folder or downloads it, caches it and tells the callback.
 */
class PhotoLoadTask implements Runnable {

	final PhotoLoader host;
	private final String url;
	private final ImageView imageView;
	private final boolean cacheOnly;
	private final boolean saveToFile;
	private final ImageCallback callback;
	private final JSONObject params;
	private final String name;

	PhotoLoadTask(PhotoLoader host, String url, ImageView imageView,
			boolean cacheOnly, boolean saveToFile, ImageCallback callback,
			JSONObject params, String name) {
		this.host = host;
		this.url = url;
		this.imageView = imageView;
		this.cacheOnly = cacheOnly;
		this.saveToFile = saveToFile;
		this.callback = callback;
		this.params = params;
		this.name = name;
	}

	@Override
	public void run() {
		try {
			File file = new File(Environment.getExternalStorageDirectory() + "/"
					+ PhotoLoader.folder + "/" + name);
			Bitmap bitmap = null;
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
			}
			if (bitmap == null && !cacheOnly) {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "text/plain; charset=UTF-8");
				if (params != null) {
					Iterator<?> it = params.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						headers.put(key, params.getString(key));
					}
				}
				HttpURLConnection conn = HttpClient.openConnection("GET", url, headers, null);
				try {
					// Only a 200 reply carries the picture.
					if (conn.getResponseCode() == 200) {
						InputStream in = conn.getInputStream();
						byte[] data;
						try {
							data = IOUtils.toByteArray(in);
						} finally {
							IOUtils.closeQuietly(in);
						}
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						if (bitmap != null && saveToFile) {
							AppState.writeFileToStorage(name, PhotoLoader.folder, data, false);
						}
					}
				} finally {
					conn.disconnect();
				}
			}
			if (bitmap != null) {
				PhotoLoader.bitmapCache.putBitmap(name, bitmap);
				callback.onImageLoaded(imageView, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
