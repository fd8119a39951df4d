/*
 * Opens PayDetailActivity for a tapped row of the charge list, passing that row's item, fee and
 * createdTime as string extras. It reads the row from the activity's tradeArray by position, so
 * the list must be built from that same array in the same order, as PayJiSuanHandler does before
 * it installs this listener.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 医保缴费详情，设置监听，点击进入详情页面
 */
class PayDetailClickListener implements AdapterView.OnItemClickListener {

	final PayJiSuanHandler handler;

	PayDetailClickListener(PayJiSuanHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// optString gives an empty string for a missing key, so absent fields reach the detail
		// screen as empty extras.
		String item=handler.activity.tradeArray.optJSONObject(position).optString("item");
		String fee= handler.activity.tradeArray.optJSONObject(position).optString("fee");
		String time= handler.activity.tradeArray.optJSONObject(position).optString("createdTime");

		Intent intent=new Intent(handler.activity,PayDetailActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("fee", fee);
		intent.putExtra("time", time);
		handler.activity.startActivity(intent);
	}

}
