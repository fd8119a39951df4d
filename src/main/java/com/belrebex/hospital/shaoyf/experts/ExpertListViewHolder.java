/*
 * Caches one expert row's image and text views, including the remaining-slot label, so
 * ExpertListAdapter can rebind recycled rows without findViewById.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExpertListViewHolder
{
  public TextView name;
  public TextView title;
  public TextView speciality;
  public TextView expertNum;
  public ImageView image;
  final ExpertListAdapter adapter;
  
  public ExpertListViewHolder(ExpertListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
