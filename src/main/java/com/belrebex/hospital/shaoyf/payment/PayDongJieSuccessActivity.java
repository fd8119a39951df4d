/*
 * Shows a success screen and registers it with ActivityStack. The button wired up in onCreate
 * calls finishAll, and so does paysuccesshome. paysuccessback finishes only this activity.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class PayDongJieSuccessActivity extends Activity implements
		View.OnClickListener {

	private Button backButton;

	@Override
	public void onClick(View v) {
		// Only the paysucessback id is handled; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.paysucessback:
			ActivityStack.getInstance().finishAll();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_dongjie_sucess);
		ActivityStack.getInstance().push(this);
		backButton = (Button) findViewById(R.id.paysucessback);
		backButton.setOnClickListener(this);
	}

	public void paysuccessback(View v) {

		PayDongJieSuccessActivity.this.finish();
	}

	/**
	 * Same effect as the wired button: it calls finishAll rather than finishing just this
	 * activity.
	 */
	public void paysuccesshome(View v) {

		ActivityStack.getInstance().finishAll();
	}

}
