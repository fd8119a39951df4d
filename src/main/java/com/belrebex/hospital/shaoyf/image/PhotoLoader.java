package com.belrebex.hospital.shaoyf.image;

import android.content.Context;
import android.widget.ImageView;

import org.json.JSONObject;

/**
 * Loads a named picture: from memory, else on a worker thread from
 * /sdcard/&lt;folder&gt;/&lt;name&gt; or from the server, whose params go as request headers.
 */
public class PhotoLoader {

	public static BitmapCache bitmapCache = new BitmapCache();

	static final String folder = "titlePhoto";

	/** The pictures go to the SD card, so the context is not kept. */
	public PhotoLoader(Context context) {
	}

	/**
	 * cacheOnly: never download. saveToFile: keep a downloaded picture under the folder.
	 * The callback gets name as the cache key.
	 */
	public void loadImage(String url, ImageView imageView, boolean cacheOnly,
			boolean saveToFile, ImageCallback callback, JSONObject params,
			int position, String name) {
		if (bitmapCache.getBitmap(name) != null) {
			imageView.setImageBitmap(bitmapCache.getBitmap(name));
			return;
		}
		new Thread(new PhotoLoadTask(this, url, imageView, cacheOnly, saveToFile,
				callback, params, name)).start();
	}
}
