/*
 * Detail screen for one price entry, showing either the drug layout or the service layout
 * depending on the boolean flag extra. Every value comes from intent extras and nothing is
 * fetched. The activity is pushed onto ActivityStack and reports pause and resume to StatService.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;

public class PriceInfoActivity extends Activity {
	private TextView titleView, drugName, dosageForm, packingSize, price,
			producer, serviceName, servicePackingSize, servicePrice;
	private RelativeLayout drugLayout, serviceLayout;
	private boolean isDrug;

	private void initViews() {
		drugName = (TextView) findViewById(R.id.tvInfoName1);
		dosageForm = (TextView) findViewById(R.id.tvInfoDosage1);
		packingSize = (TextView) findViewById(R.id.tvInfoPakagesize1);
		price = (TextView) findViewById(R.id.tvInfoPrice1);
		producer = (TextView) findViewById(R.id.tvInfoProceder1);
		drugLayout = (RelativeLayout) findViewById(R.id.rell);
		serviceLayout = (RelativeLayout) findViewById(R.id.rell1);
		titleView = (TextView) findViewById(R.id.tvTitle);
		serviceName = (TextView) findViewById(R.id.tvInfoName2);
		servicePackingSize = (TextView) findViewById(R.id.tvInfoPakagesize2);
		servicePrice = (TextView) findViewById(R.id.tvInfoPrice2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_info);
		ActivityStack.getInstance().push(this);
		initViews();
		Intent intent = getIntent();
		// A missing flag defaults to false, so the screen falls back to the service layout.
		isDrug = intent.getBooleanExtra("flag", false);
		if (isDrug) {
			titleView.setText("药品详情");
			// Exactly one of the two layouts is visible, because each branch shows its own layout
			// and hides the other.
			drugLayout.setVisibility(View.VISIBLE);
			serviceLayout.setVisibility(View.GONE);
			drugName.setText(intent.getStringExtra("drugName"));
			dosageForm.setText(intent.getStringExtra("dosageForm"));
			packingSize.setText(intent.getStringExtra("packingSize"));
			price.setText(intent.getStringExtra("price"));
			producer.setText(intent.getStringExtra("producer"));
		} else {
			titleView.setText("服务详情");
			serviceLayout.setVisibility(View.VISIBLE);
			drugLayout.setVisibility(View.GONE);
			// Service mode reuses the drugName, packingSize and price extras under service labels;
			// dosageForm and producer are read only for drugs.
			serviceName.setText(intent.getStringExtra("drugName"));
			servicePackingSize.setText(intent.getStringExtra("packingSize"));
			servicePrice.setText(intent.getStringExtra("price"));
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

	/**
	 * Back closes only this screen, while home asks ActivityStack to finish all of them.
	 */
	public void priceInfoBack(View view) {
		finish();
	}

	public void priceInfoHome(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
