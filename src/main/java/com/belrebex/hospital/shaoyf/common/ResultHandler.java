/*
 * Delivers downloaded photos on the handler's thread: a what 0 message carries an ImageTask, whose
 * id and bitmap go to the loader's current callback.
 */
package com.belrebex.hospital.shaoyf.common;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	
	final ExpertImageLoader loader;
	
	ResultHandler(ExpertImageLoader loader){
		this.loader = loader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			ImageTask task = (ImageTask)msg.obj;
			loader.callback.onBitmapLoaded(task.expertId, task.bitmap);
			break;
		}
	}
	
}
