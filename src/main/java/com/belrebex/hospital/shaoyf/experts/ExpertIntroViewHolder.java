/*
 * Caches one intro row's image and text views so ExpertIntroAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExpertIntroViewHolder
{
  public TextView name;
  public TextView title;
  public TextView intro;
  public ImageView image;
  final ExpertIntroAdapter adapter;
  
  public ExpertIntroViewHolder(ExpertIntroAdapter adapter)
  {
    this.adapter = adapter;
  }
}
