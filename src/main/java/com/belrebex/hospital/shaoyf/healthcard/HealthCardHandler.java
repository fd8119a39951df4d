/*
 * Routes network replies for HealthCard, first by msg.arg1, which carries the request code, and
 * then by msg.arg2. Code 2000 is the list load, 1 is a delete and 2100 reports a cancel result;
 * 616 at either level calls AppState.restartMyCard. A 2000 reply with 200 stores the array in
 * healthCard.records and binds a new RecordAdapter and a long-click listener. A delete with 200
 * re-requests the list with code 2000, so this same handler rebuilds it. Unmatched outcomes toast
 * the reply's "message", or a network failure text when obj is null.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HealthCardHandler extends Handler
{
	final HealthCard healthCard;

	HealthCardHandler(HealthCard healthCard) 
	{
		super();
		this.healthCard = healthCard;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		try
		{
			switch (msg.arg1) {	
			case 2000:
				// Dismissed before arg2 is inspected, so every 2000 reply, successful or not,
				// removes the spinner.
				healthCard.loadingDialog.dismissLoadingView();
				
				switch(msg.arg2) {
				
				case 616:
					AppState.restartMyCard(healthCard);
					break;
					
				case 200: {
					JSONArray records = null;
					// With 200 but a null obj, records and the list stay as they were, but the
					// user name is still read from preferences below.
					if(msg.obj != null) {
						records = (JSONArray) msg.obj;
						Log.e("tu", "msg.obj====="+msg.obj);
						healthCard.records = records;
					}
					if(records != null) {
						ListView lvListView = (ListView)healthCard.findViewById(R.id.lvRecordListView);
		            	
		                RecordAdapter recordAdapter = new RecordAdapter(HealthCard.instance, records, lvListView,healthCard);
		                lvListView.setAdapter(recordAdapter);
		                // This handler is passed so the long-click listener and its dialog
		                // listeners can reach healthCard and its records.
		                lvListView.setOnItemLongClickListener(new RecordLongClickListener(this));
					}
	                
	        		SharedPreferences sharedPreferences = healthCard.getSharedPreferences("State", Context.MODE_PRIVATE);                	
	        		HealthCard.userName = sharedPreferences.getString("user_name", null);
					break;
				}
				
				default:
					if(msg.obj!=null) {
						JSONObject json = (JSONObject)msg.obj;
						HealthCard.toast.setText(json.getString("message"));
					}
					else
					{
						HealthCard.toast.setText("连接网络失败，请检查网络");
					}
					
					HealthCard.toast.show();
					break;
				}
				break;
			case 1:
				healthCard.loadingDialog.dismissLoadingView();
				switch(msg.arg2) {
				
					case 200:
						try {
							JSONObject params = new JSONObject();
					    	params.put("timeline", -1);
					    	
							// Example: deleting row 3 of 5 gives a 1/200 reply, which queues this
							// GET; its 2000/200 reply then binds a new adapter over the 4
							// remaining rows.
							HttpClient.getJson("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName)+ "/arrange" , params, 2000, healthCard.handler);
							// Shown after the request is queued; the case 2000 branch dismisses it
							// when the reply arrives.
							healthCard.loadingDialog.showLoadingView("正在加载...", healthCard);
							 Toast.makeText(healthCard,"删除成功",2000).show();
						}
						catch (Exception e)
						{
							 e.printStackTrace();
							 HealthCard.toast.setText("发生了未知错误！");
							 HealthCard.toast.show();
						 }
						break;
						
					case 641:
						String  messages = null;
						if(msg.obj != null) {
							JSONObject json = (JSONObject)msg.obj;
							messages = json.getString("message");
						}

						Toast.makeText(healthCard,messages,2000).show();
						break;
						
						
					default:
						if(msg.obj!=null) {
							JSONObject json = (JSONObject)msg.obj;
							HealthCard.toast.setText(json.getString("message"));
						}
						else
						{
							HealthCard.toast.setText("连接网络失败，请检查网络 ");
						}
						
						HealthCard.toast.show();
						break;
				}
				break;
			case 616:
				AppState.restartMyCard(healthCard);
				break;
			case 2100:
				if(msg.obj!=null) {
					JSONObject json = (JSONObject)msg.obj;
				}
				switch(msg.arg2) {
				case 200:
					HealthCard.toast.setText("取消成功");
					HealthCard.toast.show();
					break;
					
				case 616:
					AppState.restartMyCard(healthCard);
	                break;
				default:
					if(msg.obj!=null) {
						JSONObject json = (JSONObject)msg.obj;
						HealthCard.toast.setText(json.getString("message"));
					}
					else
					{
						HealthCard.toast.setText("连接网络失败，请检查网络");
					}
					
					HealthCard.toast.show();
					break;
				}
				break;	
					
					
			default:
	        	if(msg.obj!=null) {
	        		JSONObject json = (JSONObject)msg.obj;
	        		HealthCard.toast.setText(json.getString("message"));
	        	}
	        	else
	        	{
	        		HealthCard.toast.setText("连接网络失败，请检查网络");
	        	}
	        	
	        	HealthCard.toast.show();
	        	break;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			HealthCard.toast.setText("发生了未知错误！");
			HealthCard.toast.show();
		}
	}
	
}
