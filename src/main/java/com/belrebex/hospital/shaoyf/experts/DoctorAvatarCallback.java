/*
 * Puts a loaded avatar bitmap into the ImageView given at construction. A null bitmap leaves the
 * view's current image as it was. Neither the expert id nor the experts field is read here.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;

class DoctorAvatarCallback
  implements BitmapCallback
{
  final Experts experts;
  private final ImageView imageView;

  DoctorAvatarCallback(Experts experts, ImageView imageView)
  {
    this.experts = experts;
    this.imageView = imageView;
  }

  @Override
  public void onBitmapLoaded(String expertID, Bitmap bitmap)
  {
    if (bitmap != null)
      this.imageView.setImageBitmap(bitmap);
  }
}
