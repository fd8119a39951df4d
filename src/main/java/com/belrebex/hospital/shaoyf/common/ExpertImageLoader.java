/*
 * Loads expert photos through three tiers: a soft-reference memory cache, a PNG file under
 * external storage "/expert/", and a background download. The constructor starts one
 * ImageDownloader on the thread pool, and that downloader drains pendingTasks and waits on itself
 * when the queue is empty. loadBitmap returns a bitmap at once when one is found, or queues a task
 * and returns null. The result then comes back through ResultHandler to the stored callback.
 */
package com.belrebex.hospital.shaoyf.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class ExpertImageLoader{

	private ExecutorService threadPool = Executors.newFixedThreadPool(5);
	
	private Runnable downloadTask;
	
	List pendingTasks = Collections.synchronizedList(new ArrayList());
	
	Map bitmapCache = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Created with no Looper argument, so it posts to the thread that builds the loader, which
	 * must have a Looper.
	 */
	Handler handler = new ResultHandler(this);
	
    BitmapCallback callback;
    
    boolean running = true;
    
    public ExpertImageLoader(String baseUrl){
    	downloadTask = new ImageDownloader(ExpertImageLoader.this, baseUrl);
    	threadPool.submit(downloadTask);
    }

    public Bitmap loadBitmap(String expertId,BitmapCallback callback){
    	// A cleared soft reference removes its entry, so the lookup falls through to the file and
    	// then to the network.
    	if(bitmapCache.containsKey(expertId)){
    		SoftReference ref = (SoftReference)bitmapCache.get(expertId);
    		Bitmap bitmap = (Bitmap)ref.get();
    		if(bitmap!=null){
    			return bitmap;
    		}else{
    			bitmapCache.remove(expertId);
    		}
    	}
    	
     String path = Environment.getExternalStorageDirectory()+"/expert/"+expertId+".png";
     Bitmap bitmap = BitmapDecoder.decodeFile(path);
     
     if(bitmap!=null){
    	 return bitmap;
     }else{
    	 // Only one callback is stored, so every later result goes to the callback of the most
    	 // recent miss.
    	 this.callback = callback;
    	 
    	 ImageTask task = new ImageTask(this);
    	 task.expertId = expertId;
    	 
    	 // contains() relies on ImageTask.equals, so an id that is already queued is not queued
    	 // twice.
    	 if(!pendingTasks.contains(task)){
    		 pendingTasks.add(task);
    		 
    		 // notify needs the monitor of downloadTask, which is the object the downloader waits
    		 // on.
    		 synchronized(downloadTask){
    			 downloadTask.notify();
    		 }    		 
    	 }
    	 return null;
     }
    }
}
