/*
 * FAQ screen listing fixed questions in a ListView. FaqItemClickListener handles taps and may show
 * one of four answer views. The Back key takes the user from an answer back to the question list
 * while state is 103, and exits the screen at any other time.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

/**
 * 常见问题：前四项在本界面显示答案，后三项打开卡号说明
 */
public class FAQActivity extends Activity {

	/**
	 * The adapter shows these in array order, so a list position equals the index into this array.
	 */
	String[] questions = { "如何注册和登录？", "如何预约挂号？", "如何取消预约？", "忘记密码怎么办？",
			"什么是就诊卡号？", "什么是病历卡号？", "什么是医保卡号？" };

	int selectedIndex;
	int state;			// 103：正在显示答案
	View answerLayout;	// 问题列表
	View answerScrollView1;
	View answerScrollView2;
	View answerScrollView3;
	View answerScrollView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		ActivityStack.getInstance().push(this);
		answerLayout = findViewById(R.id.answerLayout);
		answerScrollView1 = findViewById(R.id.answerScrollView1);
		answerScrollView2 = findViewById(R.id.answerScrollView2);
		answerScrollView3 = findViewById(R.id.answerScrollView3);
		answerScrollView4 = findViewById(R.id.answerScrollView4);
		ListView faqList = (ListView) findViewById(R.id.faqList);
		faqList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, questions));
		faqList.setOnItemClickListener(new FaqItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from an answer returns to the question list.
		if (keyCode == KeyEvent.KEYCODE_BACK && state == 103) {
			// Clearing state makes the next Back leave the screen.
			state = 0;
			// Every answer view is hidden, because this code does not track which one was shown.
			answerScrollView1.setVisibility(View.GONE);
			answerScrollView2.setVisibility(View.GONE);
			answerScrollView3.setVisibility(View.GONE);
			answerScrollView4.setVisibility(View.GONE);
			answerLayout.setVisibility(View.VISIBLE);
			return true;
		}
		// Any other key, or Back while the list is showing, gets the default handling; for Back,
		// that closes the activity.
		return super.onKeyDown(keyCode, event);
	}
}
