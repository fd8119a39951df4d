/*
 * Load-finished callback that GalleryAdapter hands to PhotoLoader. It does not touch the view
 * directly; it posts an ImageSetRunnable to the adapter's Handler, so the bitmap is set on that
 * Handler's thread.
 */
package com.callalix.hospital.shaoyifu;

import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.image.ImageCallback;

class ImageLoadCallback implements ImageCallback {

    final GalleryAdapter adapter;

    ImageLoadCallback(GalleryAdapter galleryAdapter) {
        this.adapter = galleryAdapter;
    }

    @Override
    public void onImageLoaded(final ImageView imageView, final String imageUrl) {

        adapter.handler.post(new ImageSetRunnable(ImageLoadCallback.this,
                imageUrl, imageView));
    }
}
