/*
 * Runs on the gallery adapter's Handler thread and puts the bitmap cached under imageUrl into
 * imageView.
 */
package com.callalix.hospital.shaoyifu;

import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.image.PhotoLoader;

class ImageSetRunnable implements Runnable {

    final ImageLoadCallback callback;
    private final String imageUrl;
    private final ImageView imageView;

    ImageSetRunnable(ImageLoadCallback imageLoadCallback, String imageUrl, ImageView imageView) {
        this.callback = imageLoadCallback;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Reads the shared static cache by URL. If no bitmap is cached there, the view keeps
        // whatever image it already shows.
        if (PhotoLoader.bitmapCache.getBitmap(imageUrl) != null) {
            imageView.setImageBitmap(PhotoLoader.bitmapCache
                    .getBitmap(imageUrl));
        }
    }
}
