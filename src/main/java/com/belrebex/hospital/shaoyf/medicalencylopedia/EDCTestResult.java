/*
 * Displays the date text that EDCTest passes in the "date" extra and wires the back and home
 * buttons to their listeners. Like its siblings, it registers on ActivityStack and reports pause
 * and resume to StatService.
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

public class EDCTestResult extends Activity {
	/* 主界面按钮 */
	private Button homeButton;
	/* 返回按钮 */
	private Button backButton;
	/* 预产结果 */
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edc_testresult);
		// Being on ActivityStack lets a finishAll, such as the one in EDCTest's home handler,
		// close this screen along with the others.
		ActivityStack.getInstance().push(this);

		homeButton = (Button) findViewById(R.id.btnedctestResultHome);
		backButton = (Button) findViewById(R.id.btnedc_back);
		resultText = (TextView) findViewById(R.id.TvtestResult);
		Intent intent = getIntent();
		// The key must match the one EDCTest puts. The text arrives already formatted and is shown
		// unchanged.
		String result = intent.getStringExtra("date");
        resultText.setText(result);
		backButton.setOnClickListener(new EDCTestResultFinishListener(this));
		homeButton.setOnClickListener(new EDCTestResultHelpListener(this));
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
