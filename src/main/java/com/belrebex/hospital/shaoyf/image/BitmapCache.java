package com.belrebex.hospital.shaoyf.image;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import android.graphics.Bitmap;

/**
 * Pictures in memory by name. Soft references let the system reclaim them; a cleared one reads
 * as missing.
 */
public class BitmapCache {

	private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	public synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> ref = bitmaps.get(key);
		return ref == null ? null : ref.get();
	}

	synchronized void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
	}
}
