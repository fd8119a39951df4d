/*
 * Adapter that feeds a Gallery from a list of PhotoItem objects. Each cell is a full-size
 * ImageView whose picture PhotoLoader fetches using the item's URL and absolute path. Finished
 * loads come back through ImageLoadCallback, which posts to this adapter's Handler so that
 * ImageSetRunnable can set the bitmap.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.image.PhotoLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Rebuilt on every getView call, so it only holds the parameters of the most recent cell.
     */
    JSONObject params;
    private ArrayList photoList;
    private LayoutInflater inflater;
    private Context context;
    Handler handler;
    PhotoLoader imageLoader;

    public GalleryAdapter(Context context, ArrayList photoList) {
        this.photoList = photoList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Created in the constructor, so it posts to the looper of the thread that builds the
        // adapter.
        handler = new Handler();

        imageLoader = new PhotoLoader(context);
    }

    @Override
    public int getCount() {

        return photoList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the PhotoItem, so callers receive an Integer here.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            View curView;
            GalleryViewHolder holder;

            params = new JSONObject();
            params.put("photoAbsolutePath", ((PhotoItem) photoList
                    .get(position)).getAbsolutePath());

            // A recycled view already carries its GalleryViewHolder as its tag. A new cell gets a
            // fresh ImageView that serves as both the returned view and the holder's content.
            if (convertView == null) {
                holder = new GalleryViewHolder(GalleryAdapter.this);

                holder.imageView = new ImageView(context);
                curView = holder.imageView;
                curView.setTag(holder);
            } else {
                curView = convertView;
                holder = (GalleryViewHolder) convertView.getTag();
            }

            // Every call starts a load, recycled views included. The position and the item's URL
            // go to the loader along with params.
            imageLoader.loadImage("https://api.hospital.example:8089/proxy/hospitals/samplehospital/getPhotoByUrl",
                    holder.imageView,
                    false, true, new ImageLoadCallback(GalleryAdapter.this),
                    params, position, ((PhotoItem) photoList.get(position))
                            .getUrl());

            // -1 is MATCH_PARENT, so the image fills the cell in both directions, and FIT_XY
            // stretches it to that size.
            holder.imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return curView;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
