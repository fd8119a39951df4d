/*
 * Holds views for status, amount, item list and total, and fills them from a GET request made in
 * onCreate with the user's token. The reply goes to a PayMent2ResultHandler built around this
 * activity. The pay button only opens PayMentBlance; this screen sends no payment request itself.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayMent2Activity extends Activity implements View.OnClickListener {

	private Button payButton;
	TextView statusText, amountText, totalText;
	ListView listView;
	Toast toast;
	float total;

	JSONArray tradeArray;

	/**
	 * Built at field initialisation with this activity, before onCreate has found any views.
	 */
	private Handler handler = new PayMent2ResultHandler(this);

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Pressing pay only navigates; the payment type is chosen on the PayMentBlance screen.
		case R.id.paymoney:
			Intent intent = new Intent(this, PayMentBlance.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay2);
		ActivityStack.getInstance().push(this);
		payButton = (Button) this.findViewById(R.id.paymoney);
		payButton.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.tvzhuantaicontent);
		amountText = (TextView) findViewById(R.id.tvjinecontent);
		listView = (ListView) findViewById(R.id.listview);

		totalText = (TextView) findViewById(R.id.tvmoneyTotal);
		toast = Toast.makeText(PayMent2Activity.this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// If building or sending the request throws, the exception is printed and the screen keeps
		// its layout defaults.
		try {
			AppointmentDialogs.getInstance().showLoadingView("正在加载。。。",
					this);
			JSONObject param = new JSONObject();
			param.put("token", AppState.userToken);
			HttpClient.getJson(
					"https://api.example:443/proxy/alipay/currTradeDetail",
					param, 1, handler);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back finishes only this screen, while payhome calls ActivityStack.finishAll.
	 */
	public void payback(View v) {

		PayMent2Activity.this.finish();
	}

	public void payhome(View v) {

		ActivityStack.getInstance().finishAll();
	}

}
