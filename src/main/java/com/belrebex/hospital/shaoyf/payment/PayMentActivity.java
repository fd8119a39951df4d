/*
 * The pay button opens PayMentProtocol and the underlined history link opens PayHistoryActivity.
 * Both are wired to this activity's onClick, which dispatches on the view id; other ids do
 * nothing.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class PayMentActivity extends Activity implements View.OnClickListener {

	private Button payButton;
	private TextView historyLink;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gotopay:
			Intent intent = new Intent(this, PayMentProtocol.class);
			this.startActivity(intent);
			break;
		case R.id.tvHistory:
			Intent historyIntent = new Intent(this, PayHistoryActivity.class);
			this.startActivity(historyIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay);
		ActivityStack.getInstance().push(this);
		payButton = (Button) this.findViewById(R.id.gotopay);
		payButton.setOnClickListener(this);
		historyLink = (TextView) this.findViewById(R.id.tvHistory);
		// setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG alone, so any flag set
		// earlier, such as anti-aliasing, is dropped.
		historyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		historyLink.setOnClickListener(this);
	}

	public void payback(View v) {
		PayMentActivity.this.finish();
	}

	/**
	 * Unlike payback, which finishes only this screen, this calls ActivityStack.finishAll.
	 */
	public void payhome(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
