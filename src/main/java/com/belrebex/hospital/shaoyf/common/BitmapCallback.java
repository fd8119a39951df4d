/*
 * Callback through which ExpertImageLoader hands a downloaded expert photo, keyed by expert id,
 * back to its caller.
 */
package com.belrebex.hospital.shaoyf.common;

import android.graphics.Bitmap;

public interface BitmapCallback {
	
	public void onBitmapLoaded(String expertID, Bitmap bitmap);

}
