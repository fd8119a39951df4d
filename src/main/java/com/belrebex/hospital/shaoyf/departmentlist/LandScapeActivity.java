/*
 * Lists report items from the shared Sheet.sheetList and can look up an explanation for one item
 * by name. searchByItemName sends the stored login token and the encoded item name to the
 * report-explain service, and the reply arrives at LandScapeHandler through responseHandler. List
 * clicks and the back button are handled by separate listener classes that are given this
 * activity.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.sheet.ReportItemAdapter;
import com.belrebex.hospital.shaoyf.sheet.Sheet;
import com.callalix.hospital.shaoyifu.R;

import java.net.URLEncoder;

import org.json.JSONObject;

import net.HttpClient;
import com.belrebex.hospital.shaoyf.general.AppState;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class LandScapeActivity extends Activity {
	ListView resultList;
	ReportItemAdapter resultAdapter;
	Button backButton;
	Toast toast;

	String itemKeyword;
	JSONObject detailJson;

	private Handler responseHandler = new LandScapeHandler(this);

	public void searchByItemName(String mKeyWord) {
		try {
			// 组装请求信息
			JSONObject requestJson = new JSONObject();
			requestJson.put("token", AppState.userToken);
			// The name is URL-encoded as UTF-8 before it goes into the JSON, so the server gets
			// escaped text; for example "a b" is sent as "a+b".
			requestJson.put("itemName", URLEncoder.encode(mKeyWord, "UTF-8"));

			// 发送请求
			HttpClient.getJson(
					"https://api.hospital.example:8089/proxy/additional/searchReportExplainByItem",
					requestJson, 3, responseHandler);
		}

		catch (Exception e) {
			// A failure here is only logged: no request is sent and the user gets no message.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toast = Toast.makeText(LandScapeActivity.this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		setContentView(R.layout.activity_landscape);

		resultList = (ListView) findViewById(R.id.show_detial);
		backButton = (Button) findViewById(R.id.text_fanhui);

		resultAdapter = new ReportItemAdapter(this, Sheet.sheetList);
		resultList.setAdapter(resultAdapter);

		// 列表项点击监听
		resultList.setOnItemClickListener(new LandScapeItemClickListener(this));

		// 返回按钮点击监听
		backButton.setOnClickListener(new LandScapeFinishListener(this));
	}
}
