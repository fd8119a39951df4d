/*
 * Forwards a button click to MainActivity.queryTradeStatus, whichever view was clicked.
 */
package com.callalix.hospital.shaoyifu;

import android.view.View;

/**
 * 支付宝支付按钮：查询当前交易状态，由 MainActivityHandler 打开缴费入口或当前交易
 */
class PaymentClickListener implements View.OnClickListener {

	final MainActivity activity;

	PaymentClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.queryTradeStatus();
	}
}
