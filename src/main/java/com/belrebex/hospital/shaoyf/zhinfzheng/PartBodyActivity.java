/*
 * Shows body-part lists for a triage flow. onCreate registers the activity with ActivityStack,
 * finds the two ListViews and the root layout, shows a loading view and requests the body-part
 * list with no parameters, passing responseHandler to receive the reply. The back button finishes
 * only this screen, while home finishes every activity pushed onto ActivityStack.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;

public class PartBodyActivity extends Activity {
	ListView bodyList, secondBodyList;
	JSONArray bodyPartsJson;
	JSONArray bodyPartsJsonBackup;
	SymptomAdapter bodyAdapter;
	Toast toast;
	public AppointmentDialogs loader;
	RelativeLayout rootLayout;
	/**
	 * Built when the object is constructed, so it already exists when onCreate passes it to
	 * HttpClient.getJson.
	 */
	Handler responseHandler = new BodyPartsHandler(this);

	public void onBodyBack(View v) {
		finish();
	}

	public void onBodyHome(View v) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partbody);
		loader = new AppointmentDialogs();
		toast = Toast.makeText(this, "", 1000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Pushing here lets onBodyHome close this screen along with the rest of the stack.
		ActivityStack.getInstance().push(this);
		bodyList = (ListView) findViewById(R.id.bodyList);
		secondBodyList = (ListView) findViewById(R.id.bodyList1);
		rootLayout = (RelativeLayout) findViewById(R.id.rel);
		try {
			// 读取进度提示
			loader.showLoadingView("正在加载……", PartBodyActivity.this);
			String url = "https://s1.hospital-service.example:8089/proxy/intelligentTriage/getFZBodyPartList";
			HttpClient.getJson(url, null, 1, responseHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(PartBodyActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(PartBodyActivity.this);
		super.onResume();
	}

}
