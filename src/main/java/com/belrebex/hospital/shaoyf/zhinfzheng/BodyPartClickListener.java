/*
 * Handles a tap on a body-part row: it shows a loading view, reads the tapped entry's "bodyParts"
 * name by position from the activity's bodyPartsJson, URL-encodes it into the request path and
 * asks HttpClient for JSON, sending populationType "1" as a parameter and naming the activity's
 * responseHandler as the receiver.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import org.json.JSONObject;

class BodyPartClickListener implements AdapterView.OnItemClickListener
{
	final BodyPartsHandler handler;
	
	BodyPartClickListener(BodyPartsHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			handler.activity.loader.showLoadingView("正在加载……", handler.activity);
			JSONObject body = handler.activity.bodyPartsJson.getJSONObject(position);
			String bodyPartName = body.optString("bodyParts");
			JSONObject newGzipJsonParams = new JSONObject();
			newGzipJsonParams.put("populationType", "1");
			String spliceStr=UrlEncoder.encode(bodyPartName);
			HttpClient.getJson("https://api.hospital.example:8089/proxy/intelligentTriage/searchFZXX/"+spliceStr,
					newGzipJsonParams, 2, handler.activity.responseHandler);
		}
		catch (Exception e)
		{
			// Any failure is only printed, such as a position past the end of bodyPartsJson, where
			// getJSONObject throws.
			e.printStackTrace();
		}
	}
}
