/*
 * Runs on the loader's pool and downloads expert photos one queued task at a time. For each task,
 * downloadPhoto fetches the "/photo" endpoint, decodes the body to a sampled bitmap, posts it to
 * the loader's handler, and then caches it in memory and on disk. run alternates between draining
 * pendingTasks and waiting on its own monitor until loadBitmap queues more and notifies.
 */
package com.belrebex.hospital.shaoyf.common;

import android.os.Environment;
import android.os.Message;

import com.belrebex.hospital.shaoyf.general.AppState;
import net.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

class ImageDownloader implements Runnable {
	
	final ExpertImageLoader loader;
	
	private final String baseUrl;
	
	ImageDownloader(ExpertImageLoader loader, String baseUrl){
		this.loader = loader;
		this.baseUrl = baseUrl;
	}
	
	private void downloadPhoto(ImageTask task, String baseUrl){
		HttpURLConnection conn = null;
		InputStream is = null;
		try{
			Map query = new HashMap();
			String userToken = AppState.userToken;
			query.put("hospitalName", "shaoyifu");
			
			// The id is URL-encoded, so an id with special chars stays inside a single path
			// segment.
			String path = baseUrl+UrlEncoder.encode(task.expertId)+"/photo";
			
			conn = HttpClient.openConnection("GET", path, query,null);
			int responseCode = conn.getResponseCode();
			
			// Any response other than 200 produces no bitmap and no message, and the task is
			// dropped without a retry.
			if(responseCode==200){
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				
				int len = -1;
				while((len=is.read(buf))!=-1){
					baos.write(buf,0,len);
				}
				is.close();
			
				
				task.bitmap = BitmapDecoder.decodeSampled(baos.toByteArray(), 100, 100);
				
				// The message is sent before the cache put and file save, so the callback can run
				// before this photo is cached.
				Message.obtain(loader.handler, 0, task).sendToTarget();
				
				loader.bitmapCache.put(task.expertId, new SoftReference(task.bitmap));
			
				BitmapDecoder.saveBitmap(task.bitmap, new File(Environment.getExternalStorageDirectory()+"/expert/"+task.expertId+".png"));
				baos.close();
			}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(is!=null){
					try{
						is.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				if(conn!=null){
					conn.disconnect();
				}
			}
	}
	
	@Override
	public void run() {
		while(loader.running){
			// The queue is drained completely before waiting, and removing index 0 keeps request
			// order.
			while(loader.running&&loader.pendingTasks.size()>0){
				downloadPhoto((ImageTask)loader.pendingTasks.remove(0),baseUrl);
			}
			if(!loader.running){
				break;
			}
			
			// Sleeps until the loader queues a new task and notifies this runnable
			synchronized(this){
				try {
					// The empty check runs under the monitor that loadBitmap notifies on. A task
					// queued after the drain is therefore either seen here or its notify wakes the
					// wait.
					if(loader.running&&loader.pendingTasks.size()==0){
						this.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	
}
