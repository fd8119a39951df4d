/*
 * Fades in each image loaded by Universal Image Loader over 500 ms, but only the first time its
 * URL is displayed while the process lives.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static, so every instance shares the URLs seen; the list only grows, and contains scans it
	 * linearly.
	 */
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String    imageUri,
	              View      view,
	              Bitmap    loadedBitmap) {
		// A load that yields no bitmap is neither animated nor recorded, so a later success can
		// still fade in.
		if (loadedBitmap == null) {
			return;
		}
		ImageView imageView     = (ImageView) view;
	    boolean   firstDisplay  = !displayedUrls.contains(imageUri);

	    // only animate an image the first time its URL is shown
	    if (firstDisplay) {
	        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
	        displayedUrls.add(imageUri);
	    }

	}
}
