/*
 * One queued photo request: the expert id to fetch, and the bitmap filled in after a download.
 */
package com.belrebex.hospital.shaoyf.common;

import android.graphics.Bitmap;

class ImageTask {
	
	final ExpertImageLoader loader;
	
	ImageTask(ExpertImageLoader loader){
		this.loader = loader;
	}
	
	String expertId;
	Bitmap bitmap;
	
	@Override
	public boolean equals(Object o){
		ImageTask task=null;
		boolean eq = false;
		if(o!=null){
			task = (ImageTask)o;
			eq = this.expertId.equals((task.expertId));
		}
		return eq;
	}
	
}
