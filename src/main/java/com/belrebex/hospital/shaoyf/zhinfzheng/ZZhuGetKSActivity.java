/*
 * Fetches the disease-department names for a chosen symptom, body part and population type, and
 * keeps groupItems and childItems for the two levels of the department list. onCreate reads those
 * three values from the intent, shows a loading view and sends them to the triage service, passing
 * responseHandler (a DepartmentHandler) to receive the reply. The two names are URL-encoded before
 * sending, while the symptom id goes through unchanged. Back finishes only this screen; home
 * finishes every activity on ActivityStack.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.AppointmentDialogs;
import net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZZhuGetKSActivity extends Activity {
	// The first level's list
	ArrayList groupItems;
	// the second level's list
	ArrayList childItems;

	int selectedIndex;
	DepartmentExpandableAdapter departmentAdapter;
	AppointmentDialogs loader;
	JSONArray subDepartments;
	JSONArray deptJsonArray;
	Toast toast;
	Handler responseHandler = new DepartmentHandler(ZZhuGetKSActivity.this);
	String deptName;
	/**
	 * Static, so the value read from HospitalConfig is shared by every instance; each onCreate
	 * overwrites it.
	 */
	public static String hospitalCode;
	ExpandableListView keshiList;
	private String bodyPartName; // 身体部位
	private String symptomId; // 症状id
	private String populationType; // 男人还是女人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_keshi);
		ActivityStack.getInstance().push(this);
		toast = Toast.makeText(ZZhuGetKSActivity.this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);

		hospitalCode = HospitalConfig.getHospitalName(this);

		// Both lists start empty on every create, before any reply arrives.
		groupItems = new ArrayList();
		childItems = new ArrayList();

		loader = new AppointmentDialogs();

		keshiList = (ExpandableListView) findViewById(R.id.getKeiShiList);

		// 获取上一个activity传过来的数据
		Intent intent = this.getIntent();
		// The extra key is spelled "sysmptomId"; the sender must use the same spelling, or
		// symptomId is null.
		symptomId = intent.getStringExtra("sysmptomId"); // 传过来的是字符串
		bodyPartName = intent.getStringExtra("bodyPartName");
		populationType = intent.getStringExtra("populationType");
		try {
			// 读取进度提示
			loader.showLoadingView("正在加载……", ZZhuGetKSActivity.this);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("symptomId", symptomId);
			jsonObject.put("bodyPartName", UrlEncoder.encode(bodyPartName));
			jsonObject.put("populationType", UrlEncoder.encode(populationType));
			String url = "https://s1.hospital-service.example:8089/proxy/intelligentTriage/getFZDiseaseDMNameList";
			HttpClient.getJson(url, jsonObject, 1, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(ZZhuGetKSActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(ZZhuGetKSActivity.this);
		super.onResume();
	}

	public void onkeshiBack(View v) {
		finish();
	}

	public void onkeshiHome(View v) {
		// 返回home界面
		ActivityStack.getInstance().finishAll();
	}

}
