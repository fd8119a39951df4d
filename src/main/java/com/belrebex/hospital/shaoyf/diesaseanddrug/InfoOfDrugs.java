/*
 * Displays one drug's details as eight collapsible sections, all filled from intent extras:
 * effects, pharmacology, interactions, chemical composition, side effects, contraindications,
 * storage and precautions. onCreate binds the views, copies each extra into a String field and its
 * TextView, and routes every header and body to this activity's onClick. It then hides the
 * sections whose text is empty. onClick works as an accordion: a header toggles its own body and,
 * when opening it, closes the seven others. Tapping a body shows its full text in a dialog titled
 * with the drug name.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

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

/**
 * 诊断工具箱-药物详细信息界面
 * 
 */
public class InfoOfDrugs extends Activity implements View.OnClickListener {
	ImageView backButton;
	ImageView homeButton;

	/**
	 * Raw text of each section, set from the intent in onCreate; hideEmptySections, the TextViews
	 * and the dialogs in onClick all read these same values.
	 */
	String drugName;
	String effects;
	String pharmacology;
	String interaction;
	String chemicals;
	String sideEffects;
	String contraindications;
	String storage;
	String precautions;

	TextView titleText;
	TextView effectsText;
	TextView pharmacologyText;
	TextView interactionText;
	TextView chemicalsText;
	TextView sideEffectsText;
	TextView contraindicationsText;
	TextView storageText;
	TextView precautionsText;

	/**
	 * Header rows: each is the tap target that toggles its body and the unit that is hidden when
	 * its text is empty.
	 */
	RelativeLayout effectsSection;
	RelativeLayout pharmacologySection;
	RelativeLayout interactionSection;
	RelativeLayout chemicalsSection;
	RelativeLayout sideEffectsSection;
	RelativeLayout contraindicationsSection;
	RelativeLayout storageSection;
	RelativeLayout precautionsSection;

	/**
	 * Bodies that expand under the headers; after a header opens its body, that body is the only
	 * one left visible.
	 */
	LinearLayout effectsBody;
	LinearLayout pharmacologyBody;
	LinearLayout interactionBody;
	LinearLayout chemicalsBody;
	LinearLayout sideEffectsBody;
	LinearLayout contraindicationsBody;
	LinearLayout storageBody;
	LinearLayout precautionsBody;

	/**
	 * 隐藏内容为空的项目，即无数据的项目不显示
	 */
	public void hideEmptySections() {
		// Only an exact empty string hides a section; text made of spaces still shows. The fields
		// must already hold the intent values, as onCreate ensures by calling this last.
		if (effects.equals(""))
			effectsSection.setVisibility(View.GONE);

		if (pharmacology.equals(""))
			pharmacologySection.setVisibility(View.GONE);

		if (interaction.equals(""))
			interactionSection.setVisibility(View.GONE);

		if (chemicals.equals(""))
			chemicalsSection.setVisibility(View.GONE);

		if (sideEffects.equals(""))
			sideEffectsSection.setVisibility(View.GONE);

		if (contraindications.equals(""))
			contraindicationsSection.setVisibility(View.GONE);

		if (storage.equals(""))
			storageSection.setVisibility(View.GONE);

		if (precautions.equals(""))
			precautionsSection.setVisibility(View.GONE);
	}

	/**
	 * Single-button dialog; for drug name X, tapping the storage body shows the storage text under
	 * the title "X的贮藏方法".
	 */
	public void showInfoDialog(String info, String title) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(info)
				.setPositiveButton("确定", new NoOpDialogListener(this))
				.create().show();
	}

	/**
	 * 绑定界面的UI控件
	 */
	public void bindViews() {
		// Must run after setContentView and before any view field is used; onCreate calls it ahead
		// of setText and setClickListeners, which rely on these views.
		backButton = (ImageView) findViewById(R.id.back_sickness);
		homeButton = (ImageView) findViewById(R.id.home_sickness);

		// UI 模块
		effectsSection = (RelativeLayout) findViewById(R.id.r01);
		pharmacologySection = (RelativeLayout) findViewById(R.id.r02);
		interactionSection = (RelativeLayout) findViewById(R.id.r03);
		chemicalsSection = (RelativeLayout) findViewById(R.id.r04);
		sideEffectsSection = (RelativeLayout) findViewById(R.id.r05);
		contraindicationsSection = (RelativeLayout) findViewById(R.id.r06);
		storageSection = (RelativeLayout) findViewById(R.id.r07);
		precautionsSection = (RelativeLayout) findViewById(R.id.r08);
		// UI 内容
		effectsBody = (LinearLayout) findViewById(R.id.text_01);
		pharmacologyBody = (LinearLayout) findViewById(R.id.text_02);
		interactionBody = (LinearLayout) findViewById(R.id.text_03);
		chemicalsBody = (LinearLayout) findViewById(R.id.text_04);
		sideEffectsBody = (LinearLayout) findViewById(R.id.text_05);
		contraindicationsBody = (LinearLayout) findViewById(R.id.text_06);
		storageBody = (LinearLayout) findViewById(R.id.text_07);
		precautionsBody = (LinearLayout) findViewById(R.id.text_08);
		// TextView内容
		titleText = (TextView) findViewById(R.id.sickness_title_text);
		// Each TextView is paired by position with section N above; keep this pairing in step with
		// the r0N and text_0N ids when the layout changes.
		effectsText = (TextView) findViewById(R.id.mingcheng_text);
		pharmacologyText = (TextView) findViewById(R.id.zhenzhuang_text);
		interactionText = (TextView) findViewById(R.id.jiancha_text);
		chemicalsText = (TextView) findViewById(R.id.zhiliao_text);
		sideEffectsText = (TextView) findViewById(R.id.yufang_text);
		contraindicationsText = (TextView) findViewById(R.id.jinji_text);
		storageText = (TextView) findViewById(R.id.zhucang_text);
		precautionsText = (TextView) findViewById(R.id.zhuyi_text);
	}

	/**
	 * Bodies get the same listener as headers, so a tap on an open body reaches onClick with its
	 * text_0N id and opens the dialog instead of toggling.
	 */
	public void setClickListeners() {
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		effectsSection.setOnClickListener(this);
		pharmacologySection.setOnClickListener(this);
		interactionSection.setOnClickListener(this);
		chemicalsSection.setOnClickListener(this);
		sideEffectsSection.setOnClickListener(this);
		contraindicationsSection.setOnClickListener(this);
		storageSection.setOnClickListener(this);
		precautionsSection.setOnClickListener(this);

		effectsBody.setOnClickListener(this);
		pharmacologyBody.setOnClickListener(this);
		interactionBody.setOnClickListener(this);
		chemicalsBody.setOnClickListener(this);
		sideEffectsBody.setOnClickListener(this);
		contraindicationsBody.setOnClickListener(this);
		storageBody.setOnClickListener(this);
		precautionsBody.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All taps go through one switch on the view id; any id not listed falls to default and
		// does nothing.
		switch (v.getId()) {
		// 返回键
		case R.id.back_sickness:
			finish();
			break;
		case R.id.home_sickness:
			// Closes every activity pushed to ActivityStack, this one included, since onCreate
			// pushes it.
			ActivityStack.getInstance().finishAll();
			break;
		// 分类名称监听
		case R.id.r01:
			// An open body just closes. A GONE body opens and closes the seven others. A body that
			// is INVISIBLE matches neither branch and stays as it is.
			if (effectsBody.getVisibility() == View.VISIBLE)
				effectsBody.setVisibility(View.GONE);
			else if (effectsBody.getVisibility() == View.GONE) {
				effectsBody.setVisibility(View.VISIBLE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_01:
			// The title joins the drug name and a section label, e.g. name X gives "X的主治功效".
			showInfoDialog(effects, drugName + "的主治功效");
			break;
		case R.id.r02:
			// Same accordion pattern as r01, repeated for each section; adding a ninth section
			// means every case must also close its body.
			if (pharmacologyBody.getVisibility() == View.VISIBLE)
				pharmacologyBody.setVisibility(View.GONE);
			else if (pharmacologyBody.getVisibility() == View.GONE) {
				pharmacologyBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_02:
			showInfoDialog(pharmacology, drugName + "的药理作用");
			break;
		case R.id.r03:
			if (interactionBody.getVisibility() == View.VISIBLE)
				interactionBody.setVisibility(View.GONE);
			else if (interactionBody.getVisibility() == View.GONE) {
				interactionBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_03:
			showInfoDialog(interaction, drugName + "的药物相互作用");
			break;
		case R.id.r04:
			if (chemicalsBody.getVisibility() == View.VISIBLE)
				chemicalsBody.setVisibility(View.GONE);
			else if (chemicalsBody.getVisibility() == View.GONE) {
				chemicalsBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_04:
			showInfoDialog(chemicals, drugName + "的化学成分");
			break;
		case R.id.r05:
			if (sideEffectsBody.getVisibility() == View.VISIBLE)
				sideEffectsBody.setVisibility(View.GONE);
			else if (sideEffectsBody.getVisibility() == View.GONE) {
				sideEffectsBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_05:
			showInfoDialog(sideEffects, drugName + "的不良反应");
			break;
		case R.id.r06:
			if (contraindicationsBody.getVisibility() == View.VISIBLE)
				contraindicationsBody.setVisibility(View.GONE);
			else if (contraindicationsBody.getVisibility() == View.GONE) {
				contraindicationsBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_06:
			showInfoDialog(contraindications, drugName + "的禁忌症");
			break;
		case R.id.r07:
			if (storageBody.getVisibility() == View.VISIBLE)
				storageBody.setVisibility(View.GONE);
			else if (storageBody.getVisibility() == View.GONE) {
				storageBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				precautionsBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_07:
			showInfoDialog(storage, drugName + "的贮藏方法");
			break;
		case R.id.r08:
			if (precautionsBody.getVisibility() == View.VISIBLE)
				precautionsBody.setVisibility(View.GONE);
			else if (precautionsBody.getVisibility() == View.GONE) {
				precautionsBody.setVisibility(View.VISIBLE);
				effectsBody.setVisibility(View.GONE);
				pharmacologyBody.setVisibility(View.GONE);
				interactionBody.setVisibility(View.GONE);
				chemicalsBody.setVisibility(View.GONE);
				sideEffectsBody.setVisibility(View.GONE);
				contraindicationsBody.setVisibility(View.GONE);
				storageBody.setVisibility(View.GONE);
			}
			break;
		case R.id.text_08:
			showInfoDialog(precautions, drugName + "的注意事项");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_info);
		ActivityStack.getInstance().push(this);
		bindViews();
		Intent intent = getIntent();
		// Keys must match exactly what the launching screen puts, including "sideeffect" and
		// "contrindiction" as written here; getStringExtra gives null for a key that is absent.
		drugName = intent.getStringExtra("chinesename");
		effects = intent.getStringExtra("effects");
		pharmacology = intent.getStringExtra("pharmacology");
		interaction = intent.getStringExtra("interaction");
		chemicals = intent.getStringExtra("chemicals");
		sideEffects = intent.getStringExtra("sideeffect");
		contraindications = intent.getStringExtra("contrindiction");
		storage = intent.getStringExtra("storage");
		precautions = intent.getStringExtra("precautions");

		titleText.setText(drugName);
		effectsText.setText(effects);
		pharmacologyText.setText(pharmacology);
		interactionText.setText(interaction);
		chemicalsText.setText(chemicals);
		sideEffectsText.setText(sideEffects);
		contraindicationsText.setText(contraindications);
		storageText.setText(storage);
		precautionsText.setText(precautions);
		setClickListeners();

		// Runs last, so every field it checks already holds its intent value.
		hideEmptySections();
	}

	@Override
	protected void onPause() {
		// Pause and resume are reported to the Baidu StatService for page statistics.
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
}
