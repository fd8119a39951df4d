/*
 * Sends the same order-queue request as OrderConfirmListener when its dialog button is pressed:
 * the user name in the path, the fixed hospital name in the body, code 811 and queuingHandler.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import org.json.JSONObject;

class OrderQueueConfirmListener  implements DialogInterface.OnClickListener
{
    OrderQueueConfirmListener(Queuing queuing) {
        this.queuing = queuing;
    }

    final Queuing queuing;

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        try
        {
            // When the user name is null, "unknow" is used.
            String userName = AppState.userName;
            if (userName == null)
            {
                userName = "unknow";
            }
            JSONObject dep = new JSONObject();
            dep.put("hospitalName", "shaoyifu");

            // Any exception while building or sending the request ends in the generic "unknown
            // error" toast; no loading view is shown or dismissed here.
            HttpClient.getJson("https://queue.example:8089/proxy/users/" + UrlEncoder.encode(userName) + "/orderqueues", dep, 811,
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
