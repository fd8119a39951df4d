/*
 * Posts an unsubscribe request for the current order of the department in Queuing.lastRequestId,
 * identifying the device by the token in Queuing.deptTitle, with code 2 and queuingHandler.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class UnsubscribeClickListener implements View.OnClickListener
{
	UnsubscribeClickListener(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void onClick(View arg0)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("deviceToken", Queuing.deptTitle);
			json.put("phoneType", "Adnroid");
			// hospitalCode picks the hospital path as in the other requests. The loading view is
			// shown only after the post call returns, and a JSONException while building the body
			// skips both the post and the loading view.
			if (Queuing.hospitalCode.equals("shaoyifu"))
			{
				HttpClient
					.postJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/" + Queuing.lastRequestId + "/unsubscribecurrentorder", json,
						"", 2, queuing.queuingHandler);
			}
			else
			{
				HttpClient
					.postJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Queuing.lastRequestId + "/unsubscribecurrentorder", json,
						"", 2, queuing.queuingHandler);
			}
			Queuing.loadingDialog.showLoadingView("正在取消订阅", queuing.context);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}
}
