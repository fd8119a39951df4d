/*
 * Shows one payment item's name, time and fee, each read as a string from the launching intent's
 * extras, and offers back and home actions.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class PayDetailActivity extends Activity {

	private TextView nameView;
	private TextView timeView;
	private TextView totalView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_detail);

		// Registers this screen with ActivityStack, the same stack whose finishAll the home action
		// calls.
		ActivityStack.getInstance().push(this);
		nameView = (TextView) findViewById(R.id.tvDetailName);
		timeView = (TextView) findViewById(R.id.tvDetailTime);
		totalView = (TextView) findViewById(R.id.tvDetailTotal);
	
		Intent intent = getIntent();	
		String name = intent.getStringExtra("item");
		String time = intent.getStringExtra("time");
		// getStringExtra returns null for an extra that was not supplied, and TextView shows a
		// null text as empty.
		String totle = intent.getStringExtra("fee");
		
		nameView.setText(name);
		timeView.setText(time);
		totalView.setText(totle);
	}

	public void paydetailback(View v) {
		PayDetailActivity.this.finish();
	}

	/**
	 * Back finishes only this screen, while home goes through ActivityStack.finishAll.
	 */
	public void paydetailhome(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
