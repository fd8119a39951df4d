/*
 * Shows the message that SmokeSelfTest1 passes under the "result" extra, unchanged, and attaches
 * close and home listeners to the back and home buttons. It registers with ActivityStack and
 * reports pause and resume to StatService.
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

public class SmokeSelfTest2Result extends Activity {
	private TextView resultText;
	private Button homeButton,backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoketest_result);
		// Being on ActivityStack lets a finishAll close this screen together with the others.
		ActivityStack.getInstance().push(this);
		resultText = (TextView) findViewById(R.id.TvSmokeTestResult);
		homeButton = (Button) findViewById(R.id.btnSomkeTest2Home);
		backButton = (Button) findViewById(R.id.btnSomkeTest2Back);
		Intent intent = getIntent();
		// The text arrives fully built, including the day count, so this screen does no
		// arithmetic.
		String result = intent.getStringExtra("result");
        resultText.setText(result);
        backButton.setOnClickListener(new SmokeSelfTest2CloseListener(this));
        homeButton.setOnClickListener(new SmokeResultHomeListener(this));
        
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
