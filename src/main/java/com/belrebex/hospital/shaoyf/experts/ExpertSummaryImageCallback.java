/*
 * Puts a bitmap loaded for ExpertSummaryAdapter onto whichever image view in the list still
 * carries the matching id tag; when none does, the bitmap is dropped.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;

class ExpertSummaryImageCallback
  implements BitmapCallback
{
  private final ListView listView;
  final ExpertSummaryAdapter adapter;
  
  ExpertSummaryImageCallback(ExpertSummaryAdapter adapter, ListView listView)
  {
    this.adapter = adapter;this.listView = listView;
  }
  
  public void onBitmapLoaded(String id, Bitmap bitmap)
  {
    ImageView imageView = (ImageView)this.listView.findViewWithTag(id);
    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
