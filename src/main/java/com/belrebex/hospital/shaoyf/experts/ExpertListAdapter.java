/*
 * Shows bookable experts from a JSON array: name, title, speciality, the remaining-slot text from
 * "prompt", and a photo. The photo comes first from a PNG named by the expert id under the
 * external-storage expert folder, then from ExpertImageLoader, then a placeholder. Each image view
 * is tagged with the expert id so ExpertListImageCallback can put a later-loaded bitmap on the
 * matching row.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import org.json.JSONException;

public class ExpertListAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private JSONArray items;
  private Context context;
  private BitmapCallback imageCallback;
  private ExpertImageLoader imageLoader;
  
  public ExpertListAdapter(Context context, JSONArray items, ListView listview, String imageFolder)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.imageCallback = new ExpertListImageCallback(this, listview);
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
    ExpertListViewHolder holder;
    
    // Recycled rows reuse the holder kept in their tag.
    if (convertView == null)
    {
      holder = new ExpertListViewHolder(this);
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
      holder = (ExpertListViewHolder)convertView.getTag();
    }
    try
    {
      // prompt is read first, so a row without it throws before any field is updated.
      String prompt = this.items.getJSONObject(position).getString("prompt");
      holder.name.setText(this.items.getJSONObject(position).getString("name"));
      holder.title.setText(this.items.getJSONObject(position).getString("title"));
      String sp = this.items.getJSONObject(position).getString("speciality");
      // A JSON null comes from getString as the text "null" and is shown as empty.
      if (!"null".equals(sp)) {
        holder.speciality.setText(sp);
      } else {
        holder.speciality.setText("");
      }
      // The exact text "无号" shows in gray; any other prompt is prefixed, so a prompt of "3" shows
      // "剩3" in the greenlight color.
      if (prompt.equals("无号"))
      {
        holder.expertNum.setText("无号");
        holder.expertNum.setTextColor(Color.GRAY);
      }
      else
      {
        holder.expertNum.setText("剩" + prompt);
        ColorStateList csl = this.context.getResources().getColorStateList(R.color.greenlight);
        holder.expertNum.setTextColor(csl);
      }
      String expertId = this.items.getJSONObject(position).getString("id");
      // For example, id "42" reads expert/42.png under the external storage directory.
      String filePath = Environment.getExternalStorageDirectory() + "/expert/" + expertId + ".png";
      // Tagging before loading lets the callback find this view; after the row is rebound to
      // another id, a late bitmap finds no match.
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
    }
    catch (JSONException e)
    {
      // A missing key is printed and leaves the rest of the row as the recycled view had it.
      e.printStackTrace();
    }
    return convertView;
  }
}
