/*
 * First screen of the freeze-and-settle flow. It shows the payment agreement and opens
 * PayMentSelectMoney only when the agreement checkbox is ticked; otherwise it shows a reminder
 * toast. On creation it pushes itself onto ActivityStack. payprohome calls finishAll on that
 * stack, while payproback finishes only this screen.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

/**
 * 冻结结算使用协议
 */
public class PayMentProtocol extends Activity implements View.OnClickListener{
	
	private Button submitButton;    //点击事件，跳转冻结结算金额
	private CheckBox protocolCheckBox;   //是否同意协议
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_protocol);
		ActivityStack.getInstance().push(this);
		submitButton=(Button)findViewById(R.id.payprotocolsubmit);
		protocolCheckBox=(CheckBox)findViewById(R.id.checkBoxpro);
		submitButton.setOnClickListener(this);
	}

	//返回上一层
	public void payproback(View v){
		this.finish();
	}
		
	//返回主页
	public void payprohome(View v){
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payprotocolsubmit:
			// The checkbox is read at click time, so unticking it after it was ticked blocks the
			// next tap.
			if(protocolCheckBox.isChecked()){
				Intent intent = new Intent(PayMentProtocol.this,PayMentSelectMoney.class);
				startActivity(intent);
			}else{
				Toast.makeText(PayMentProtocol.this, "请同意支付协议", 2000).show();
			}
			
			
			break;

		default:
			break;
		}
		
	}
}
