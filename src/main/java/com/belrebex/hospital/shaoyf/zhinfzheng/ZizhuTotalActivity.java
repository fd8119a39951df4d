/*
 * Self-service entry menu. Each of three rows has a layout and an icon that share one click
 * handler, opening the triage, self-visit or disease search screen. The activity registers itself
 * in ActivityStack, and the home action calls finishAll on that stack while back finishes only
 * this screen.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

/**
 * 自助服务入口页面
 *
 */
public class ZizhuTotalActivity extends Activity  implements View.OnClickListener{
	
	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private ImageView imv1;
	private ImageView imv2;
	private ImageView imv3;

	@Override
	protected void onCreate(Bundle  savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhutotal);
		ActivityStack.getInstance().push(this);
		
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		imv1=(ImageView) findViewById(R.id.imv1);
		imv2=(ImageView) findViewById(R.id.imv2);
		imv3=(ImageView) findViewById(R.id.imv3);
		
		// The row and its icon both route to onClick, so a tap on either opens the same screen.
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		imv1.setOnClickListener(this);
		imv2.setOnClickListener(this);
		imv3.setOnClickListener(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
	    // The analytics calls come before the superclass calls, in both onPause and onResume.
	    StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
					StatService.onResume(this);

		super.onResume();
	}

	public void onzhihuiBackClicked(View v) {
		finish();
	}

	// 返回首页
	public void onzhihuiHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}
	
	
	@Override
	public void onClick(View v) {
		// A fresh Intent is built on every click; an id that matches no case reaches default and
		// nothing is started.
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.imv1://智能分诊
		case R.id.ll1:
			intent.setClass(this, ZhiNengFZActivity.class);
			startActivity(intent);
			
			break;

		case R.id.imv2://自助就诊
		case R.id.ll2:
			
			intent.setClass(this, ZZuJiuZhZActivity.class);
			startActivity(intent);
			
			break;
		case R.id.imv3://疾病搜索
		case R.id.ll3:
			
			intent.setClass(this, ZZuSeachDiease.class);
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}

}
