/*
 * Result screen for the BMI check. It reads a verdict string under "result" and a float under "f3"
 * from the starting Intent. It shows the float rounded to one decimal and the text as given, then
 * wires the back and home buttons to listeners. Like its sibling screens, it pushes itself onto
 * ActivityStack and reports pause and resume to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

import java.text.DecimalFormat;

/**
 * 自测结果
 * 
 */
public class BMISelfTest2 extends Activity {
  /*计算结果*/
    private TextView resultText ,bmiValueText;
    /*主页面*/
	private Button homeButton;
	/*返回按钮*/
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi2);
		ActivityStack.getInstance().push(this);
		resultText = (TextView) findViewById(R.id.tvBmiResult);
		homeButton = (Button) findViewById(R.id.btnbmi2Home);
		backButton = (Button) findViewById(R.id.bmi2_back);
		bmiValueText = (TextView) findViewById(R.id.bmizhi);
		
		//设置BMI值保留一位小数
		DecimalFormat decimalFormat = new DecimalFormat("##0.0");
		//获取传入的值
		Intent intent = getIntent();
		String result = intent.getStringExtra("result");
		// A missing "f3" extra defaults to 0.0 and shows as "0.0". The pattern "##0.0" keeps at
		// least one integer digit and one decimal, so 22.46 shows as "22.5".
		String bmi = decimalFormat.format(intent.getFloatExtra("f3", 0.0F));
		//设置BMI值和结果界面的显示
		bmiValueText.setText(bmi);
		resultText.setText(result);
		//绑定监听器
		backButton.setOnClickListener(new BMISelfTest2FinishListener(this));
		homeButton.setOnClickListener(new BMISelfTest2HelpListener(this));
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
}
