/*
 * Paged price lists for drugs and medical services, switched by two tabs, plus a separate search
 * list. onCreate marks drugs as active, wires the views and listeners, then requests the total
 * count for each type, and both replies go to MedicinePriceHandler. loadDrugPrices and
 * loadServicePrices fetch the page held in pageNumber for typeNumber 1 or -1, so callers must set
 * pageNumber first. The tab handlers go back to page 1, clear the search, restyle the tabs,
 * relabel the column headings and reload.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicinePriceActivity extends Activity {
	/**
	 * Static, so its value outlives this activity. onCreate and back reset it to true, so the next
	 * instance starts on drugs.
	 */
	public static boolean isDrugPrice = true;
	private ImageView clearButton, drugTab, serviceTab;
	ListView listView, searchListView;
	EditText searchEdit;
	LinearLayout layout;
	TextView deptTitle, prevPage, nextPage, pageIndex;
	/**
	 * pageNumber starts at 1 and is sent as the number parameter; both tab handlers set it back to
	 * 1.
	 */
	int pageNumber = 1, totalDrugs, totalServices;
	Toast toast;
	JSONArray results;
	AppointmentDialogs loadingDialog;
	MedicinePriceAdapter adapter;
	Handler handler = new MedicinePriceHandler(this);

	private void initViews() {
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		loadingDialog = new AppointmentDialogs();
		listView = (ListView) findViewById(R.id.mediListView);
		searchListView = (ListView) findViewById(R.id.mediseachListView);
		clearButton = (ImageView) findViewById(R.id.mediEdiTextCancel);
		searchEdit = (EditText) findViewById(R.id.mediEditText);
		drugTab = (ImageView) findViewById(R.id.imv_medi_yaopin);
		serviceTab = (ImageView) findViewById(R.id.imv_medi_yiyaofuwu);
		prevPage = (TextView) findViewById(R.id.previouspage);
		nextPage = (TextView) findViewById(R.id.nextpage);
		// The list opens on page 1, so the previous-page control starts greyed out and
		// unclickable.
		prevPage.setTextColor(Color.parseColor("#D3D3D3"));
		prevPage.setFocusable(false);
		prevPage.setClickable(false);
		pageIndex = (TextView) findViewById(R.id.pageIndex);
		pageIndex.setText(pageNumber + "");
		drugTab.setBackgroundResource(R.drawable.yaopinjiage_press);
		serviceTab.setBackgroundResource(R.drawable.yiliaofuwuchaxun);
		// The active tab is made unclickable so tapping it again cannot reload the same list; each
		// tab handler swaps the two.
		drugTab.setClickable(false);
		layout = (LinearLayout) findViewById(R.id.ll);
		deptTitle = (TextView) findViewById(R.id.tvDeptMainList);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		nextPage.setOnClickListener(new NextPageClickListener(this));
		prevPage.setOnClickListener(new MedicineMinusClickListener(this));
	}

	final void loadDrugPrices() {
		try {
			loadingDialog
					.showLoadingView("正在加载。。。", MedicinePriceActivity.this);
			JSONObject params = new JSONObject();
			// typeNumber 1 selects drugs here and -1 selects services below; for example, page 3
			// of services sends {"typeNumber": -1, "number": 3}.
			params.put("typeNumber", 1);
			params.put("number", pageNumber);
			// Both page loads use tag 2, while onCreate's two count requests use 1 and 3.
			HttpClient
					.getJson(
							"https://api.hospital.example:8089/proxy/hospitals/clinic/getPagingQueryByTypeNumber",
							params, 2, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadServicePrices() {
		try {
			loadingDialog
					.showLoadingView("正在加载。。。", MedicinePriceActivity.this);
			JSONObject params = new JSONObject();
			params.put("typeNumber", -1);
			params.put("number", pageNumber);
			HttpClient
					.getJson(
							"https://api.hospital.example:8089/proxy/hospitals/clinic/getPagingQueryByTypeNumber",
							params, 2, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		isDrugPrice = true;
		setContentView(R.layout.activity_medicineslelect);
		initViews();
		// onCreate requests only the two totals here and does not call loadDrugPrices itself.
		loadingDialog.showLoadingView("正在加载。。。", MedicinePriceActivity.this);
		JSONObject params = new JSONObject();
		try {
			params.put("typeNumber", 1);
			HttpClient
					.getJson(
							"https://api.hospital.example:8089/proxy/hospitals/clinic/getPriceInquiryTheTotalNumber",
							params, 1, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new params object: the first request reads its own on its thread.
		try {
			params = new JSONObject();
			params.put("typeNumber", -1);
			HttpClient
					.getJson(
							"https://api.hospital.example:8089/proxy/hospitals/clinic/getPriceInquiryTheTotalNumber",
							params, 3, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	public void onmedicalBackClicked(View view) {
		isDrugPrice = true;
		finish();
	}

	public void onmedicalHomeClicked(View view) {
		ActivityStack.getInstance().finishAll();
	}

	public void onyaopinprice(View view) {
		// setText notifies text watchers, so clearing the text also fires SearchTextWatcher; the
		// search list is then hidden in favour of the paged list.
		searchEdit.setText("");
		searchListView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		isDrugPrice = true;
		drugTab.setBackgroundResource(R.drawable.yaopinjiage_press);
		serviceTab.setBackgroundResource(R.drawable.yiliaofuwuchaxun);
		drugTab.setClickable(false);
		serviceTab.setClickable(true);
		// The page is reset before loadDrugPrices reads it; without this the new tab would open at
		// the old tab's page number.
		pageNumber = 1;
		TextView name = (TextView) findViewById(R.id.mediName1);
		TextView price = (TextView) findViewById(R.id.mediPrice1);
		TextView producter = (TextView) findViewById(R.id.mediFrom1);
		name.setText("药品名称");
		price.setText("零售价");
		producter.setText("生产厂家");
		pageIndex.setText(pageNumber + "");
		loadDrugPrices();

	}

	public void onyiliaofuwuprice(View view) {
		searchEdit.setText("");
		searchListView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		isDrugPrice = false;
		drugTab.setBackgroundResource(R.drawable.yaopinjiage);
		serviceTab.setBackgroundResource(R.drawable.yiliaofuwuchaxun_press);
		serviceTab.setClickable(false);
		drugTab.setClickable(true);
		TextView name = (TextView) findViewById(R.id.mediName1);
		TextView price = (TextView) findViewById(R.id.mediPrice1);
		TextView producter = (TextView) findViewById(R.id.mediFrom1);
		name.setText("服务名称");
		// In service mode the second column holds the pricing unit and the third holds the price,
		// whereas in drug mode the third column is the manufacturer.
		price.setText("计价单位");
		producter.setText("服务价格");
		pageNumber = 1;
		pageIndex.setText(pageNumber + "");
		loadServicePrices();
	}

}
