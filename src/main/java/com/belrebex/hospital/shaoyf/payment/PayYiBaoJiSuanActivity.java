/*
 * Shows the medical-insurance settlement layout and pushes itself onto ActivityStack. payback
 * finishes only this screen, and payhome calls finishAll on the stack. onClick matches no view
 * ids, so any click routed to it does nothing.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

/**
 * 计算医保
 */
public class PayYiBaoJiSuanActivity extends Activity implements View.OnClickListener {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_yibaojiesuan);
		ActivityStack.getInstance().push(this);
		
	}

	
	//返回上一层
	public void payback(View v){
		this.finish();
	}
		
	//返回主页
	public void payhome(View v){
		ActivityStack.getInstance().finishAll();
	}


	@Override
	public void onClick(View v) {
			switch (v.getId()) {
		
			default:
				break;
			}
	}
	}
