/*
 * Lets the user choose insurance or self-pay payment. Each choice opens a confirmation dialog, and
 * both buttons route through this activity's onClick by view id. The button labelled OK gets a
 * listener holding a fresh Intent, and the button labelled Cancel gets a dismiss or cancel
 * listener.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class PayMentBlance extends Activity implements View.OnClickListener {

	private Button insuranceButton;
	private Button selfPayButton;

	@Override
	public void onClick(View v) {
		// A new builder and a new empty Intent are made on every click, so nothing carries over
		// from one dialog to the next.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The Intent is created even when the id matches neither case, in which case it goes
		// unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.payyibao:
			// The Cancel label sits on the positive button and OK on the negative one, so the OK
			// action arrives as BUTTON_NEGATIVE.
			builder.setTitle("医保用户")
					.setMessage("当前选择医保付款")
					.setPositiveButton("取消",
							new PayMentBlanceDismissListener(this))
					.setNegativeButton("确定",
							new PayMentBlanceYiBaoListener(this, intent));
			builder.show();
			break;

		case R.id.payzifei:
			// Same layout as the insurance dialog, but with the self-pay message and the cancel
			// and JiSuan listeners.
			builder.setTitle("自费用户")
					.setMessage("当前选择自费付款")
					.setPositiveButton("取消",
							new PayMentBlanceCancelListener(this))
					.setNegativeButton("确定",
							new PayMentBlanceJiSuanListener(this, intent));
			builder.show();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay_balance);
		ActivityStack.getInstance().push(this);
		insuranceButton = (Button) this.findViewById(R.id.payyibao);
		insuranceButton.setOnClickListener(this);
		selfPayButton = (Button) this.findViewById(R.id.payzifei);
		selfPayButton.setOnClickListener(this);
	}

	public void payfufeiback(View v) {
		PayMentBlance.this.finish();
	}

	public void payfufeihome(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
