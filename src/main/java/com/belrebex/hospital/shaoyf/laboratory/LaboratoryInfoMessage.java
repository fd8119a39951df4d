/*
 * Detail screen for one laboratory item. onCreate reads the name and four texts from the intent
 * extras set by LaboratoryHandler, fills the text views, and hides the headers of empty sections.
 * The four sections act as an accordion: tapping a header opens its body and closes the other
 * three, or closes it if already open. Tapping a body shows that section's text in a dialog titled
 * with the item name. Back finishes the screen, and home calls ActivityStack.finishAll.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class LaboratoryInfoMessage extends Activity implements View.OnClickListener
{
    ImageView backButton;
    ImageView homeButton;
    TextView titleText;
    TextView nameText;
    TextView introductionText;
    TextView normalValueText;
    TextView clinicGuideText;
    TextView noticeText;
    /**
     * Header rows r2–r5, bodies latext_02–latext_05 and the text views are paired in the same
     * order: introduction, normal value, clinic guide, notice.
     */
    RelativeLayout introductionHeader;
    RelativeLayout normalValueHeader;
    RelativeLayout clinicGuideHeader;
    RelativeLayout noticeHeader;
    LinearLayout introductionBody;
    LinearLayout normalValueBody;
    LinearLayout clinicGuideBody;
    LinearLayout noticeBody;
    /**
     * Copied from the intent in onCreate; hideEmptySections and the body dialogs read these
     * strings.
     */
    String itemName;
    String introduction;
    String normalValue;
    String clinicGuide;
    String notice;
    
    public LaboratoryInfoMessage() {
        super();
    }
    
    /**
     * Must run after setContentView, or findViewById returns null. Listeners are bound last, once
     * every view has been found.
     */
    private void initViews() {
        this.backButton = (ImageView)this.findViewById(R.id.back_sickness);
        this.homeButton = (ImageView)this.findViewById(R.id.home_sickness);
        this.introductionHeader = (RelativeLayout)this.findViewById(R.id.r2);
        this.normalValueHeader = (RelativeLayout)this.findViewById(R.id.r3);
        this.clinicGuideHeader = (RelativeLayout)this.findViewById(R.id.r4);
        this.noticeHeader = (RelativeLayout)this.findViewById(R.id.r5);
        this.introductionBody = (LinearLayout)this.findViewById(R.id.latext_02);
        this.normalValueBody = (LinearLayout)this.findViewById(R.id.latext_03);
        this.clinicGuideBody = (LinearLayout)this.findViewById(R.id.latext_04);
        this.noticeBody = (LinearLayout)this.findViewById(R.id.latext_05);
        this.nameText = (TextView)this.findViewById(R.id.mingcheng_text);
        this.introductionText = (TextView)this.findViewById(R.id.jieshi_text);
        this.normalValueText = (TextView)this.findViewById(R.id.zhengchangzhi_text);
        this.clinicGuideText = (TextView)this.findViewById(R.id.huayanjieguo_text);
        this.noticeText = (TextView)this.findViewById(R.id.zhuyishixiang_text);
        this.titleText = (TextView)this.findViewById(R.id.sickness_title_text);
        this.bindClickListeners();
    }
    
    /**
     * All ten views share this activity as their listener; onClick tells them apart by view id.
     */
    public void bindClickListeners() {
        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.introductionHeader.setOnClickListener(this);
        this.normalValueHeader.setOnClickListener(this);
        this.clinicGuideHeader.setOnClickListener(this);
        this.noticeHeader.setOnClickListener(this);
        this.introductionBody.setOnClickListener(this);
        this.normalValueBody.setOnClickListener(this);
        this.clinicGuideBody.setOnClickListener(this);
        this.noticeBody.setOnClickListener(this);
    }
    
    /**
     * The message comes first and the title second; callers pass the section text and then
     * itemName.
     */
    public void showDialog(final String message, final String title) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", new ConfirmClickListener(this)).create().show();
    }
    
    /**
     * Expects all four strings to be non-null: getStringExtra returns null for an absent extra,
     * and calling equals on null would throw. Only headers are hidden, so a hidden section's body
     * can no longer be opened.
     */
    public void hideEmptySections() {
        if (this.introduction.equals("")) {
            this.introductionHeader.setVisibility(View.GONE);
        }
        if (this.normalValue.equals("")) {
            this.normalValueHeader.setVisibility(View.GONE);
        }
        if (this.clinicGuide.equals("")) {
            this.clinicGuideHeader.setVisibility(View.GONE);
        }
        if (this.notice.equals("")) {
            this.noticeHeader.setVisibility(View.GONE);
        }
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.back_sickness: {
                this.finish();
                break;
            }
            case R.id.home_sickness: {
                ActivityStack.getInstance().finishAll();
                break;
            }
            case R.id.r2: {
                // A visible body closes, and a GONE body opens while the other three close. A body
                // in the INVISIBLE state is left unchanged. For example, with the introduction
                // open, tapping r3 opens the normal value and closes the introduction.
                if (this.introductionBody.getVisibility() == View.VISIBLE) {
                    this.introductionBody.setVisibility(View.GONE);
                    return;
                }
                if (this.introductionBody.getVisibility() == View.GONE) {
                    this.introductionBody.setVisibility(View.VISIBLE);
                    this.normalValueBody.setVisibility(View.GONE);
                    this.clinicGuideBody.setVisibility(View.GONE);
                    this.noticeBody.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // A body tap opens a dialog with that section's text, titled with the item name.
            case R.id.latext_02: {
                this.showDialog(this.introduction, this.itemName);
                break;
            }
            case R.id.r3: {
                if (this.normalValueBody.getVisibility() == View.VISIBLE) {
                    this.normalValueBody.setVisibility(View.GONE);
                    return;
                }
                if (this.normalValueBody.getVisibility() == View.GONE) {
                    this.normalValueBody.setVisibility(View.VISIBLE);
                    this.introductionBody.setVisibility(View.GONE);
                    this.clinicGuideBody.setVisibility(View.GONE);
                    this.noticeBody.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case R.id.latext_03: {
                this.showDialog(this.normalValue, this.itemName);
                break;
            }
            case R.id.r4: {
                if (this.clinicGuideBody.getVisibility() == View.VISIBLE) {
                    this.clinicGuideBody.setVisibility(View.GONE);
                    return;
                }
                if (this.clinicGuideBody.getVisibility() == View.GONE) {
                    this.clinicGuideBody.setVisibility(View.VISIBLE);
                    this.introductionBody.setVisibility(View.GONE);
                    this.normalValueBody.setVisibility(View.GONE);
                    this.noticeBody.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case R.id.latext_04: {
                this.showDialog(this.clinicGuide, this.itemName);
                break;
            }
            case R.id.r5: {
                if (this.noticeBody.getVisibility() == View.VISIBLE) {
                    this.noticeBody.setVisibility(View.GONE);
                    return;
                }
                if (this.noticeBody.getVisibility() == View.GONE) {
                    this.noticeBody.setVisibility(View.VISIBLE);
                    this.introductionBody.setVisibility(View.GONE);
                    this.normalValueBody.setVisibility(View.GONE);
                    this.clinicGuideBody.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case R.id.latext_05: {
                this.showDialog(this.notice, this.itemName);
                break;
            }
        }
    }
    
    /**
     * setContentView comes before initViews so the views exist. hideEmptySections runs last
     * because it needs both the views and the strings read from the intent.
     */
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_laboratoryinfo);
        ActivityStack.getInstance().push(this);
        this.initViews();
        final Intent intent = this.getIntent();
        this.itemName = intent.getStringExtra("name");
        this.introduction = intent.getStringExtra("introduct");
        this.normalValue = intent.getStringExtra("normalValue");
        this.clinicGuide = intent.getStringExtra("clinicGuide");
        this.notice = intent.getStringExtra("notice");
        this.introductionText.setText(this.introduction);
        this.normalValueText.setText(this.normalValue);
        this.clinicGuideText.setText(this.clinicGuide);
        this.noticeText.setText(this.notice);
        this.titleText.setText(this.itemName);
        this.hideEmptySections();
    }
    
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }
    
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }
}
