/*
 * Puts a bitmap loaded for ExpertIntroAdapter onto whichever image view in the list still carries
 * the matching tag; when no view has that tag, the bitmap is dropped.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;

class ExpertIntroImageCallback
  implements BitmapCallback
{
  private final ListView listView;
  final ExpertIntroAdapter adapter;
  
  ExpertIntroImageCallback(ExpertIntroAdapter adapter, ListView listView)
  {
    this.adapter = adapter;this.listView = listView;
  }
  
  public void onBitmapLoaded(String id, Bitmap bitmap)
  {
    ImageView imgView = (ImageView)this.listView.findViewWithTag(id);
    if (imgView != null) {
      imgView.setImageBitmap(bitmap);
    }
  }
}
