/*
 * Supplies the image views for a Gallery in one of two modes. Mode 1 shows local drawable
 * resources from imageIds, and any other mode decodes the files named in photoNames from the
 * titlePhoto folder on external storage. Each getView call builds a new ImageView on the
 * activity's hostActivity and never reuses convertView.
 */
package com.callalix.hospital.shaoyifu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

class ImageAdapter extends BaseAdapter
{
	private int[] imageIds;		// 当前显示图片的Id
	private int mode;			// 图文列表的两种模式
	private String[] photoNames;	// 资讯图片名称列表
	
	public ImageAdapter(MainActivity activity, int[] imageIds, String[] photoNames, int mode)
	{
		this.activity=activity;
		this.imageIds = imageIds;
		this.mode = mode ;
		this.photoNames = photoNames;
	}
	
	/**
	 * @return 返回图片的数目
	 */
	public int getCount()
	{
     	// In mode 1 the count comes from activity.bannerDrawables while getView indexes imageIds,
     	// so imageIds must hold at least that many entries.
     	if (mode == 1)
		{
			return activity.bannerDrawables.length;
		}else{
			return photoNames.length;
		} 
	}

	/**
	 * Items carry no data object and no distinct id, so callers can only work by position.
	 */
	public Object getItem(int position)
	{
		return null ;
	}

	public long getItemId(int position)
	{
		return 0 ;
	}
	
	/**
	 * 获取图片资源用imageView进行显示
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{ 
		ImageView imageView = null;
	
		if (mode == 1)
		{
			imageView = new ImageView(activity.hostActivity);
			imageView.setBackgroundResource(imageIds[position]);	// 为本地图片设置背景
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
		}else{
			imageView = new ImageView(activity.hostActivity);
			
			String folder=Environment.getExternalStorageDirectory()+"/titlePhoto/";	// 获取资讯SD卡位置
			// Files are decoded at full size; decodeFile yields null for a missing or unreadable
			// file, which leaves that slot blank.
			Bitmap photoBitmap = BitmapFactory.decodeFile(folder+photoNames[position]);

			LayoutParams lp = new Gallery.LayoutParams(
		               LayoutParams.FILL_PARENT,
		               LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
		
			imageView.setImageBitmap(photoBitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		    
		return imageView ;
	}
	
	final MainActivity activity;
}
