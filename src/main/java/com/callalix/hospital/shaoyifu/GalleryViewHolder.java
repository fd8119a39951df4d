/*
 * Tag object that keeps the ImageView of one gallery cell so GalleryAdapter can reuse it.
 */
package com.callalix.hospital.shaoyifu;

import android.widget.ImageView;

public class GalleryViewHolder {
    ImageView imageView;

    final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter galleryAdapter) {
        this.adapter = galleryAdapter;
    }

}
