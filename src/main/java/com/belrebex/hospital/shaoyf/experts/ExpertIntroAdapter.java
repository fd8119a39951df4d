/*
 * Shows expert introduction rows from a JSON array: name, title, description and a photo from
 * ExpertImageLoader. Each image view is tagged with the expert name, and ExpertIntroImageCallback
 * uses that tag to find the view when a bitmap arrives later, so the name serves as the image key.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.BitmapCallback;
import com.belrebex.hospital.shaoyf.common.ExpertImageLoader;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ExpertIntroAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private JSONArray items;
  private BitmapCallback imageCallback;
  private ExpertImageLoader imageLoader;
  
  public ExpertIntroAdapter(Context context, JSONArray items, ListView listview, String imageFolder)
  {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.imageCallback = new ExpertIntroImageCallback(this, listview);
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
    ExpertIntroViewHolder holder;
    
    // Children are inflated and looked up only for a new row; recycled rows reuse the holder from
    // their tag.
    if (convertView == null)
    {
      holder = new ExpertIntroViewHolder(this);
      convertView = this.inflater.inflate(R.layout.expert_listitems, null);
      holder.image = ((ImageView)convertView.findViewById(R.id.expImageView));
      holder.name = ((TextView)convertView.findViewById(R.id.tvname));
      holder.title = ((TextView)convertView.findViewById(R.id.tvtitle));
      holder.intro = ((TextView)convertView.findViewById(R.id.tvspeciality));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ExpertIntroViewHolder)convertView.getTag();
    }
    try
    {
      String expertName = this.items.getJSONObject(position).getString("expertName");
      // The tag is set before loading so a later callback finds this view. Once the row is rebound
      // to another name, the old bitmap finds no match and is not shown.
      holder.image.setTag(expertName);
      Bitmap bitmap = this.imageLoader.loadBitmap(expertName, this.imageCallback);
      if (bitmap != null)
      {
        holder.image.setImageBitmap(bitmap);
      }
      else
      {
        // A null from loadBitmap shows the placeholder, which the callback can replace later.
        holder.image.setImageResource(R.drawable.doctor_big);
      }
      holder.name.setText(expertName);
      holder.title.setText(this.items.getJSONObject(position).getString("title"));
      
      String des = this.items.getJSONObject(position).getString("description");
      // org.json turns a JSON null into the text "null", which is shown as empty here.
      if (!"null".equals(des)) {
        holder.intro.setText(des);
      } else {
        holder.intro.setText("");
      }
    }
    catch (JSONException e)
    {
      // A missing key is printed and leaves the row's later fields as they were, possibly from a
      // recycled row.
      e.printStackTrace();
    }
    return convertView;
  }
}
