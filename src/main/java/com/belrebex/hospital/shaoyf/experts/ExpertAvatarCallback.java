package com.belrebex.hospital.shaoyf.experts;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;

/**
 * Sets a loaded bitmap on the given ImageView. A null bitmap leaves the current image in place,
 * and the string argument is not used.
 */
class ExpertAvatarCallback
  implements BitmapCallback
{
  final Experts experts;
  private final ImageView imageView;

  ExpertAvatarCallback(Experts paramExperts, ImageView paramImageView)
  {
    this.experts = paramExperts;
    this.imageView = paramImageView;
  }

  @Override
  public void onBitmapLoaded(String paramString, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
      this.imageView.setImageBitmap(paramBitmap);
  }
}
