/*
 * Shows the report entry screen for users who are not logged in and adds, in code, a single
 * full-width history button that opens SheetZiZhuActivity. It sets the shared navigation state to
 * 100 on creation, so the back handler closes this activity.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

public class SheetUnlogin extends Activity implements OnClickListener {

	private Button button;
	private RelativeLayout layout;
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheet2);
		ReportNavigator.navigationState = 100;
		layout = (RelativeLayout) findViewById(R.id.sheet_layout_btn);
		
		button = new Button(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 20 on the left and right, none above or below.
		params.setMargins(20, 0, 20, 0);
		button.setLayoutParams(params);
		button.requestLayout();
		button.setText("历史报告单");
		button.setTextSize(20);
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lanse_background));
		button.setClickable(true);
		button.setOnClickListener(this);
		layout.addView(button);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, SheetZiZhuActivity.class);
		startActivity(intent);
	}
	/**
	 * This handler and the two below take a View, the signature that a layout's android:onClick
	 * attribute needs.
	 */
	public void onBackClicked(View view) {
		ReportNavigator.goBack(this);
	}
	public void onHomeClicked(View view) {
		finish();
	}
	public void MyCardClicked(View view) {
		AppState.openMyCard(this);
	}
}
