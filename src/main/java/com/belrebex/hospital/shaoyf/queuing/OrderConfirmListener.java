/*
 * On the dialog's confirm click, requests the user's order queues with the fixed hospital name in
 * the body, passing code 811 and queuingHandler to HttpClient.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import org.json.JSONObject;

class OrderConfirmListener implements DialogInterface.OnClickListener
{
	OrderConfirmListener(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		try
		{
			String temp = AppState.userName;
			// A null user name falls back to the literal "unknow", so a path is always built; the
			// name is URL-encoded before it goes into the path.
			if (temp == null)
			{
				temp = "unknow";
			}
			JSONObject dep = new JSONObject();
			dep.put("hospitalName", "shaoyifu");
			HttpClient.getJson("https://queue.example:8089/proxy/users/" + UrlEncoder.encode(temp) + "/orderqueues", dep, 811,
				queuing.queuingHandler);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			queuing.toast.setText("发生了未知错误！");
			queuing.toast.show();
		}
	}
}
