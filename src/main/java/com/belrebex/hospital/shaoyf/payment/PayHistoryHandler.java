/*
 * Receives the reply to the payment-history request on the main thread. Only messages with arg1
 * equal to 1 are handled, and arg2 carries the status code. A 200 reply with a non-empty JSON
 * array gets a new PayHistoryAdapter attached to the activity's history list. A 403 or 500 reply
 * shows an error on the activity's shared toast.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.AppointmentDialogs;

import org.json.JSONArray;

/**
 * 处理支付记录接口异步回调
 */
class PayHistoryHandler extends Handler {
	final PayHistoryActivity activity;

	
	PayHistoryHandler(PayHistoryActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			switch (msg.arg2) {
			case 200:
				// A null result or an empty "[]" array is ignored; the loading view is
				// dismissed in every case.
				AppointmentDialogs.getInstance().dismissLoadingView();
				if (msg.obj == null) {
					break;
				}else if(((msg.obj.toString()).equals("[]"))){
					break;
				}else {
					// msg.obj must be a JSONArray at this point; any other type throws
					// ClassCastException.
					JSONArray result=(JSONArray)msg.obj;
					Log.i("info", result.toString()+"==");
					// Each successful reply replaces the previous adapter, and the new one is also
					// kept in activity.adapter.
					activity.adapter=new PayHistoryAdapter(activity,result);
					activity.historyListView.setAdapter(activity.adapter);
				}
				break;
			case 403:
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("token错误");
				activity.toast.show();
				
				break;
			case 500:
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("服务器内部异常");
				activity.toast.show();
				break;

			default:
				break;
			}
		}
		
		
	}

}
