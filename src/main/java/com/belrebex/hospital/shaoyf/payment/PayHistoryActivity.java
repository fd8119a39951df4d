/*
 * Opens the payment-history screen, shows a loading view, and sends the user's token in a GET
 * request whose reply goes to a PayHistoryHandler built around this activity. The list view,
 * adapter and toast fields are package-visible, not private.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHistoryActivity extends Activity {
	ListView historyListView;
	Toast toast;
	PayHistoryAdapter adapter;
	/**
	 * Built at field initialisation with this activity, before onCreate runs, and passed to
	 * HttpClient.getJson as the receiver of the reply.
	 */
	private Handler handler = new PayHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_history);
		ActivityStack.getInstance().push(this);
		historyListView = (ListView) findViewById(R.id.payHistoryListivew);
		// One toast is created up front with empty text and centred, so later messages can reuse
		// it through setText.
		toast = Toast.makeText(PayHistoryActivity.this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		try {
			AppointmentDialogs.getInstance().showLoadingView("正在加载。。。",
					this);
			JSONObject param = new JSONObject();
			// The token is read from AppState when the call is made. If building the JSON throws,
			// no request is sent and the exception is only printed.
			param.put("token", AppState.userToken);
			HttpClient
					.getJson(
							"https://api.example:443/proxy/alipay/tradePaied",
							param, 1, handler);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void payhistoryback(View v) {
		PayHistoryActivity.this.finish();
	}

	/**
	 * Home here calls finish, the same as back, and does not go through ActivityStack.
	 */
	public void payhistoryhome(View v) {
		PayHistoryActivity.this.finish();
	}
}
