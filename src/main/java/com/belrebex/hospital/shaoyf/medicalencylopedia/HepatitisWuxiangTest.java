/*
 * Questionnaire screen with ten radio options plus test, home and back buttons. onCreate inflates
 * the layout, registers with ActivityStack, binds the views and then attaches listeners; the
 * submit listener receives this activity. The options are package-visible fields, so code in this
 * package that holds the activity can read which ones are checked. Pause and resume are reported
 * to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class HepatitisWuxiangTest extends Activity {
	RadioButton option1,option2,option3,option4,option5,
	option6,option7,option8,option9,option10;

	/* 返回按钮 */
	private Button backButton;
	/* 主界面按钮 */
	private Button homeButton;
	/* 检测按钮 */
	private Button testButton;

	/**
	 * 绑定View
	 */
	private void bindViews() {
		// Layout ids rb1 through rb10 map to option1 through option10 in order. Code that reads
		// the answers by field name depends on this mapping.
		option1 = (RadioButton) findViewById(R.id.rb1);
		option2 = (RadioButton) findViewById(R.id.rb2);
		option3 = (RadioButton) findViewById(R.id.rb3);
		option4 = (RadioButton) findViewById(R.id.rb4);
		option5 = (RadioButton) findViewById(R.id.rb5);
		option6 = (RadioButton) findViewById(R.id.rb6);
		option7 = (RadioButton) findViewById(R.id.rb7);
		option8 = (RadioButton) findViewById(R.id.rb8);
		option9 = (RadioButton) findViewById(R.id.rb9);
		option10 = (RadioButton) findViewById(R.id.rb10);
		testButton = (Button) findViewById(R.id.btnwuxiangTest);
		homeButton = (Button) findViewById(R.id.btnwuxiangHome);
		backButton = (Button) findViewById(R.id.btnwuxiangBack);
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		homeButton.setOnClickListener(new HepatitisWuxiangHelpListener(this));
		backButton.setOnClickListener(new HepatitisWuxiangFinishListener(this));
		testButton.setOnClickListener(new HepatitisWuxiangSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hepatitiswuxiangtest);
		ActivityStack.getInstance().push(this);
		// bindListeners uses the buttons set by bindViews, so this order must stay.
		bindViews();
		bindListeners();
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
