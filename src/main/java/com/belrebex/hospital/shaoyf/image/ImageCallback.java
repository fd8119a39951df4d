package com.belrebex.hospital.shaoyf.image;

import android.widget.ImageView;

/**
 * Told when a picture for imageView is in PhotoLoader.bitmapCache under key. Called on the
 * loading thread.
 */
public interface ImageCallback {
	void onImageLoaded(ImageView imageView, String key);
}
