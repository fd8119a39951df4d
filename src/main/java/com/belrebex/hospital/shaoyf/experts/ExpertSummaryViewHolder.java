/*
 * Caches one summary row's image and text views so ExpertSummaryAdapter can rebind recycled rows
 * without looking the children up again.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExpertSummaryViewHolder
{
  public TextView name;
  public TextView title;
  public TextView speciality;
  public TextView expertNum;
  public ImageView image;
  final ExpertSummaryAdapter adapter;
  
  public ExpertSummaryViewHolder(ExpertSummaryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
