/*
 * Updates the left menu's avatar and greeting from a message's data bundle, reading the keys
 * tvRealName and picpath and writing into the LeftMenuFragment given at construction; it must only
 * run after that fragment has bound its views.
 */
package com.callalix.hospital.shaoyifu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

class HeaderHandler extends Handler
{
	public HeaderHandler(LeftMenuFragment fragment)
	{
		this.fragment = fragment;
	}

	public void handleMessage(Message msg)
	{
		String name = msg.getData().getString("tvRealName");		// 获取真实姓名
		String picpath = msg.getData().getString("picpath");	// 获取头像SD卡保存路径
		if (picpath != null)
		{
			// 设置图像显示
			String folder = Environment.getExternalStorageDirectory() + "/";
			String imagePath = folder + picpath;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 decodes every second pixel in each direction, so a 400x400 file
			// becomes 200x200 and uses about a quarter of the memory.
			opts.inSampleSize = 2;

			opts.inInputShareable = true;
			opts.inPurgeable = true;

			Bitmap photoBitmap = BitmapFactory.decodeFile(imagePath, opts);
			fragment.avatarView.setImageBitmap(photoBitmap);
		}
		
		if(name!=null){
			fragment.nameText.setText("您好,"+name+"!");
		}else{
			fragment.nameText.setText("您好,请登录！");
		}
		
	}

	final LeftMenuFragment fragment;
}
