/*
 * Turns the reply to a cancel request into a message on HealthPedia's shared static Toast. Only
 * messages whose arg1 is 2100 are handled, and arg2 carries a status code. Codes 200, 628 and 629
 * map to fixed texts, and any other code uses the reply's JSON.
 */
package net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;

import org.json.JSONException;
import org.json.JSONObject;

class CancelResultHandler extends Handler {
	final AppointmentDialogs outer;

	CancelResultHandler(AppointmentDialogs outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		int eventType = msg.arg1;
		
		switch (eventType) {
		case 2100: //取消预约的返回结果
			Object error = msg.obj;
			if(msg.obj != null){
				
				JSONObject errorResult = (JSONObject)msg.obj;
			}
			int stateCode = msg.arg2;
			switch (stateCode) {
			case 200:
				HealthPedia.toast.setText("取消成功");
				HealthPedia.toast.show();
				break;

			case 628:
				HealthPedia.toast.setText("暂时不能取消");
				HealthPedia.toast.show();
				break;
				
			case 629:
				HealthPedia.toast.setText("不能取消过期或当天的预约");
				HealthPedia.toast.show();
				break;
				
			default:
				// For other codes a JSONObject reply supplies its "message" text, for example
				// status 500 with a body; a null obj is reported as a network failure. If
				// "message" is absent, the toast is shown with its previous text.
				if(msg.obj != null){
					JSONObject jObject = (JSONObject)msg.obj;
					try{
						HealthPedia.toast.setText(jObject.getString("message"));
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
				else
					HealthPedia.toast.setText("连接网络失败，请检查网络");
				HealthPedia.toast.show();
				break;
			}
			
			break;
		default:
			break;
		}
	}
}
