/*
 * Shows expert summary rows built from "expertName", "title", "speciality" and "expertId", plus a
 * photo found as in ExpertListAdapter. The photo is a PNG named by expertId under the
 * external-storage expert folder, then ExpertImageLoader, then a placeholder. Values are read with
 * opt methods, so a missing key shows as an empty string instead of throwing. The id tag on each
 * image view is what ExpertSummaryImageCallback matches.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;
import com.belrebex.hospital.shaoyf.common.BitmapDecoder;
import com.belrebex.hospital.shaoyf.common.ExpertImageLoader;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;

public class ExpertSummaryAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private JSONArray items;
  private Context context;
  private BitmapCallback imageCallback;
  private ExpertImageLoader imageLoader;
  
  public ExpertSummaryAdapter(Context context, JSONArray items, ListView listview, String imageFolder)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.imageCallback = new ExpertSummaryImageCallback(this, listview);
    this.imageLoader = new ExpertImageLoader(imageFolder);
  }
  
  public int getCount()
  {
    return this.items.length();
  }
  
  public Object getItem(int position)
  {
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ExpertSummaryViewHolder holder;
    
    // Recycled rows reuse the holder kept in their tag.
    if (convertView == null)
    {
      holder = new ExpertSummaryViewHolder(this);
      convertView = this.inflater.inflate(R.layout.expert_listitems, null);
      holder.image = ((ImageView)convertView.findViewById(R.id.expImageView));
      holder.name = ((TextView)convertView.findViewById(R.id.tvname));
      holder.title = ((TextView)convertView.findViewById(R.id.tvtitle));
      holder.speciality = ((TextView)convertView.findViewById(R.id.tvspeciality));
      holder.expertNum = ((TextView)convertView.findViewById(R.id.expert_num));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ExpertSummaryViewHolder)convertView.getTag();
    }
    holder.name.setText(this.items.optJSONObject(position).optString("expertName"));
    holder.title.setText(this.items.optJSONObject(position).optString("title"));
    String sp = this.items.optJSONObject(position).optString("speciality");
    // optString gives "null" for a JSON null, shown as empty here, and "" for a missing key.
    if (!"null".equals(sp)) {
      holder.speciality.setText(sp);
    } else {
      holder.speciality.setText("");
    }
    String expertId = this.items.optJSONObject(position).optString("expertId");
    String filePath = Environment.getExternalStorageDirectory() + "/expert/" + expertId + ".png";
    // The tag is set before loading so a late bitmap reaches this view only while it still shows
    // this expert.
    holder.image.setTag(expertId);
    // Prefer the cached file on external storage, then the loader, then the placeholder
    Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
    if (bitmap == null)
    {
      bitmap = this.imageLoader.loadBitmap(expertId, this.imageCallback);
      if (bitmap != null) {
        holder.image.setImageBitmap(bitmap);
      } else {
        // The placeholder stays unless the callback later finds this tag.
        holder.image.setImageResource(R.drawable.doctor_big);
      }
    }
    else
    {
      holder.image.setImageBitmap(bitmap);
    }
    return convertView;
  }
}
