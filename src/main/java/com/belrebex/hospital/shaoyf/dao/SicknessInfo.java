/*
 * Shows one sickness as a screen of five collapsible sections (description, symptoms, tests,
 * treatment and prevention), filled from string extras of the launching intent. onCreate reads and
 * normalises the extras, fills the TextViews, and hides the header row of any section whose text
 * is empty. It also makes this activity the click listener for the two image buttons, the five
 * rows and the non-empty bodies. onClick then routes by view id: a row toggles its body and
 * collapses the other four, a body opens a dialog with that section's full text, and the image
 * buttons leave the screen.
 */
package com.belrebex.hospital.shaoyf.dao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class SicknessInfo extends Activity implements View.OnClickListener {
	ImageView backButton;
	ImageView homeButton;
	TextView   titleText;
	TextView  nameText;
	TextView  symptomText;
	TextView  testText;
	TextView  cureText;
	TextView preventionText;
	TextView sicknessNameText;
	/**
	 * The five section texts after trimming and turning '|' into line breaks; onClick reuses them
	 * as dialog content.
	 */
	String description;
	String symptomDescription;
	String testDescription;
	String cureDescription;
	String preventionDescription;
	String sicknessName;
	Intent intent;
	RelativeLayout descriptionRow;
	RelativeLayout symptomRow;
	RelativeLayout testRow;
	RelativeLayout cureRow;
	RelativeLayout preventionRow;
	RelativeLayout spareRowOne; 
	RelativeLayout spareRowTwo;
	LinearLayout descriptionLayout;
	LinearLayout symptomLayout;
	LinearLayout testLayout;
	LinearLayout cureLayout;
	LinearLayout preventionLayout;
	
	/**
	 * Takes content first and title second; the single positive button uses NoOpDialogListener, so
	 * pressing it only closes the dialog.
	 */
	public void showDialog(String content, String title) {
		new AlertDialog.Builder(this).setTitle(title)
				.setMessage(content)
				.setPositiveButton("确定", new 
						NoOpDialogListener(this)).create()
						.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back finishes only this activity, while home calls finishAll on the ActivityStack this
		// activity was pushed onto in onCreate.
		case R.id.back_sickness:
		     finish();
		     break;
		case R.id.home_sickness:
			ActivityStack.getInstance().finishAll();
			break;
		// Each row case tests only VISIBLE and GONE, so a body left INVISIBLE ignores the click;
		// the four row cases below repeat this pattern for their own body.
		case R.id.r01:
			// Toggle this section; opening it collapses all the others
			if(descriptionLayout.getVisibility() == View.VISIBLE){
				descriptionLayout.setVisibility(View.GONE);
			}else if(descriptionLayout.getVisibility() == View.GONE){
			    descriptionLayout.setVisibility(View.VISIBLE);
				symptomLayout.setVisibility(View.GONE);
				testLayout.setVisibility(View.GONE);
				cureLayout.setVisibility(View.GONE);
				preventionLayout.setVisibility(View.GONE);
			}
			break;
		// Body clicks arrive only for sections with text, because onCreate attaches the listener
		// to a body just when its text is non-empty; the dialog title is the sickness name
		// followed by a section suffix.
		case R.id.text_01:
			showDialog(description, sicknessName + "的概述");
			break;
		case R.id.r02:
			if(symptomLayout.getVisibility() == View.VISIBLE){
				symptomLayout.setVisibility(View.GONE);
			}else if(symptomLayout.getVisibility() == View.GONE){
				symptomLayout.setVisibility(View.VISIBLE);
				descriptionLayout.setVisibility(View.GONE);
				testLayout.setVisibility(View.GONE);
				cureLayout.setVisibility(View.GONE);
				preventionLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.text_02:
			showDialog(symptomDescription,  sicknessName + "的症状");
			break;
		case R.id.r03:
			if(testLayout.getVisibility() == View.VISIBLE){
				testLayout.setVisibility(View.GONE);
			}else if(testLayout.getVisibility() == View.GONE){
				testLayout.setVisibility(View.VISIBLE);
				descriptionLayout.setVisibility(View.GONE);
				symptomLayout.setVisibility(View.GONE);
				cureLayout.setVisibility(View.GONE);
				preventionLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.text_03:
			showDialog(testDescription,  sicknessName + "的检查");
			break;
		case R.id.r04:
			if(cureLayout.getVisibility() == View.VISIBLE){
				cureLayout.setVisibility(View.GONE);
			}else if(cureLayout.getVisibility() == View.GONE){
				cureLayout.setVisibility(View.VISIBLE);
				descriptionLayout.setVisibility(View.GONE);
				symptomLayout.setVisibility(View.GONE);
				testLayout.setVisibility(View.GONE);
				preventionLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.text_04:
			showDialog(cureDescription,  sicknessName + "的治疗");
			break;
		case R.id.r05:
			if(preventionLayout.getVisibility() == View.VISIBLE){
				preventionLayout.setVisibility(View.GONE);
			}else if(preventionLayout.getVisibility() == View.GONE){
				preventionLayout.setVisibility(View.VISIBLE);
				descriptionLayout.setVisibility(View.GONE);
				symptomLayout.setVisibility(View.GONE);
				testLayout.setVisibility(View.GONE);
				cureLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.text_05:
			showDialog(preventionDescription,  sicknessName + "的预防");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sickness_info);
		ActivityStack.getInstance().push(SicknessInfo.this);
		intent = getIntent();
		backButton = (ImageView)findViewById(R.id.back_sickness);
		backButton.setOnClickListener(this);
		homeButton = (ImageView)findViewById(R.id.home_sickness);
		homeButton.setOnClickListener(this);
		
		sicknessNameText = (TextView)findViewById(R.id.sickness_name);
		titleText = (TextView)findViewById(R.id.sickness_title_text);
		nameText = (TextView)findViewById(R.id.mingcheng_text);
		symptomText = (TextView)findViewById(R.id.zhenzhuang_text);
		testText = (TextView)findViewById(R.id.jiancha_text);
		cureText = (TextView)findViewById(R.id.zhiliao_text);
		preventionText = (TextView)findViewById(R.id.yufang_text);
		
		// Lines within each section are separated by '|'
		description = intent.getStringExtra("description").trim().replace(
				"|", "\n");
	
		// All five extras must be present: getStringExtra returns null for a missing key and trim
		// would then throw. Trim runs before replace, so "a|b|" becomes "a\nb\n" with its trailing
		// break kept, while outer spaces are removed.
		symptomDescription = intent.getStringExtra("symptom_description").trim()
				.replace("|", "\n");
		testDescription = intent.getStringExtra("test").trim()
				.replace("|", "\n");
		cureDescription = intent.getStringExtra("cure").trim()
				.replace("|", "\n");
		preventionDescription = intent.getStringExtra("prevention").trim()
				.replace("|", "\n");
		// The name is used as given, without trimming or '|' conversion.
		sicknessName = intent.getStringExtra("name");
		sicknessNameText.setText(sicknessName);
		titleText.setText(sicknessName);
		// nameText shows the description; the sickness name goes only to the two header TextViews
		// set above.
		nameText.setText(description);
		symptomText.setText(symptomDescription);
		testText.setText(testDescription);
		cureText.setText(cureDescription);
		preventionText.setText(preventionDescription);
		
		descriptionRow = (RelativeLayout)findViewById(R.id.r01);
		symptomRow = (RelativeLayout)findViewById(R.id.r02);
		testRow = (RelativeLayout)findViewById(R.id.r03);
		cureRow = (RelativeLayout)findViewById(R.id.r04);
		preventionRow = (RelativeLayout)findViewById(R.id.r05);
		spareRowOne = (RelativeLayout)findViewById(R.id.rela6);
		spareRowTwo = (RelativeLayout)findViewById(R.id.rela7);
		descriptionRow.setOnClickListener(this);
		symptomRow.setOnClickListener(this);
		testRow.setOnClickListener(this);
		cureRow.setOnClickListener(this);
		preventionRow.setOnClickListener(this);
		
		descriptionLayout = (LinearLayout)findViewById(R.id.text_01);
		symptomLayout = (LinearLayout)findViewById(R.id.text_02);
		testLayout = (LinearLayout)findViewById(R.id.text_03);
		cureLayout = (LinearLayout)findViewById(R.id.text_04);
		preventionLayout = (LinearLayout)findViewById(R.id.text_05);
		
		// Emptiness is tested after trimming, so whitespace-only text also hides the header row,
		// and that section's body gets no click listener and so never opens a dialog.
		if(!description.equals("")){
		    descriptionLayout.setOnClickListener(this);
		}else{
			descriptionRow.setVisibility(View.GONE);
		}
		if(!symptomDescription.equals("")){
		    symptomLayout.setOnClickListener(this);
		}else{
			symptomRow.setVisibility(View.GONE);
		}
		if(!testDescription.equals("")){
		    testLayout.setOnClickListener(this);
		}else{
			testRow.setVisibility(View.GONE);
		}
		if(!cureDescription.equals("")){
		    cureLayout.setOnClickListener(this);
		}else{
			cureRow.setVisibility(View.GONE);
		}
		if(!preventionDescription.equals("")){
		    preventionLayout.setOnClickListener(this);
		}else{
			preventionRow.setVisibility(View.GONE);
		}
	}
}
