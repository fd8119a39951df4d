/*
 * Loads the current trade's detail in onCreate, and sends a POST for the stored trade id when the
 * pay button is pressed. queryTradeStatus asks for that trade's status. All three requests report
 * to the same PayJiSuanHandler, and each passes its own code: 1, 2 or 3.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayJiSuanActivity extends Activity implements View.OnClickListener {

	private Button payButton;
	ListView listView;
	Toast toast;
	TextView totalText, totalMoneyText;
	float total;

	JSONArray tradeArray;

	Handler handler = new PayJiSuanHandler(this);

	/**
	 * Reads the trade id and token stored through HospitalConfig under "State" and sends both with
	 * code 3. A missing value leaves its key out, because JSONObject.put with a null value removes
	 * the mapping.
	 */
	final void queryTradeStatus() {
		try {
			String tradeId = HospitalConfig.getString(this, "State",
					"tradeId", null);
			String token = HospitalConfig.getString(this, "State", "token",
					null);
			JSONObject params = new JSONObject();
			params.put("token", token);
			params.put("tradeId", tradeId);
			HttpClient
					.getJson(
							"https://api.example:443/proxy/alipay/tradeStatus",
							params, 3, handler);
			// The loading view is dismissed as soon as getJson returns.
			AppointmentDialogs.getInstance().dismissLoadingView();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.payjiesuan:
			// The id comes from the stored "State" values, not from anything on this screen.
			String tradeId = HospitalConfig.getString(this, "State",
					"tradeId", null);
			// If the stored id is absent or empty, the toast is shown and nothing is sent.
			if (tradeId != null && !tradeId.equals("")) {
				try {
					JSONObject headers = new JSONObject();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					// The body is form-encoded by concatenation. With tradeId T1 and token abc, it
					// reads tradeId=T1&token=abc.
					String body = "tradeId=" + tradeId + "&token="
							+ AppState.userToken;
					HttpClient
							.postJsonGzip(
									"https://api.example:443/proxy/alipay/pay",
									headers, body, 2, handler);
					// The loading view appears only after the POST has been handed to HttpClient,
					// and only if the header object was built without error.
					AppointmentDialogs.getInstance().showLoadingView("正在加载...",
							PayJiSuanActivity.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				toast.setText("支付交易号不存在");
				toast.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_jiesuan);
		ActivityStack.getInstance().push(this);
		payButton = (Button) this.findViewById(R.id.payjiesuan);
		payButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.jisuanlistview);
		toast = Toast.makeText(PayJiSuanActivity.this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		totalText = (TextView) findViewById(R.id.tvTotal);

		totalMoneyText = (TextView) findViewById(R.id.tvTotalmoney);
		// Shows the loading view before the detail request with code 1. Any exception is printed
		// and otherwise ignored.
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

	public void payback(View v) {

		PayJiSuanActivity.this.finish();
	}

	public void payhome(View v) {

		// Home calls ActivityStack.finishAll, while payback finishes only this screen.
		ActivityStack.getInstance().finishAll();
	}

}
