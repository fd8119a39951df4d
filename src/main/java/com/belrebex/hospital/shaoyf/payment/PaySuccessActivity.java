/*
 * Shows the payment-success screen, which PayJiSuanHandler opens on a completed payment. The
 * on-screen back button and paysuccesshome both call ActivityStack.finishAll, while paysuccessback
 * finishes only this screen.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

/**
 * 支付成功
 */
public class PaySuccessActivity extends Activity implements View.OnClickListener{
		
		private Button backButton;		//返回主页
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pay_sucess);
			ActivityStack.getInstance().push(this);
			backButton=(Button)findViewById(R.id.paysucessback);
			backButton.setOnClickListener(this);
			
		}
		

		//返回上一层
		public void paysuccessback(View v){
			this.finish();
		}
			
		//返回主页
		public void paysuccesshome(View v){
			ActivityStack.getInstance().finishAll();
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.paysucessback:
				// Unlike paysuccessback, this button calls finishAll rather than finishing only
				// this screen.
				ActivityStack.getInstance().finishAll();
				break;

			default:
				break;
			}
		}
}
