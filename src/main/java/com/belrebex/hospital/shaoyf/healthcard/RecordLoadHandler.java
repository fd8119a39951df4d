/*
 * Handles the reply to a DateClickListener request. It first resets RecordAdapter.records to an
 * empty array and keeps the reply array only when arg2 is 200 and obj is set; otherwise it tries
 * to toast the reply's message. After either branch it starts Sheet from RecordAdapter.activity
 * with isOld set to true, so the sheet screen also opens after a failed reply, with records empty.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrebex.hospital.shaoyf.sheet.Sheet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordLoadHandler extends Handler
{

	@Override
	public void handleMessage(Message msg)
	{
        // Only arg2 is checked; the request code DateClickListener passes is not examined.
        switch(msg.arg2) {
        case 200:

        	RecordAdapter.records= new JSONArray();
        	Log.e("tu", "msg.obj==="+msg.obj);
        	if(msg.obj != null) {
        		
        		RecordAdapter.records= (JSONArray)msg.obj;
        	}

        	break;	        
        default:
        	RecordAdapter.records= new JSONArray();
        	try {
            	// With no body the empty object has no "message", so getString throws and is
            	// caught. The toast is set and shown here.
            	JSONObject json = new JSONObject();
            	if(msg.obj!=null) {
            		json = (JSONObject)msg.obj;
            	}
				HealthCard.toast.setText(json.getString("message"));
				HealthCard.toast.show();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
        	break;
        }
        
        //启动新界面
        Intent intent = new Intent();
        intent.putExtra("isOld", true);
        intent.setClass(RecordAdapter.activity, Sheet.class);
		RecordAdapter.activity.startActivity(intent);
	}

}
