/*
 * Menu screen listing seven consultation topics with icons. initViews builds the label list and
 * the adapter, then bindListeners attaches the back, home and item-click listeners. onCreate runs
 * them in that order because the listeners need the views found first. The activity is pushed onto
 * ActivityStack and reports pause and resume to StatService.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.medicalencylopedia.BaikeListAdapter;

import java.util.ArrayList;

public class HealthConsultation extends Activity {

	private ImageView backButton;
	private ImageView homeButton;
	private ListView listView;
	private BaikeListAdapter adapter;
	/**
	 * Seven drawables, the same count as the seven labels added in initViews; both go to
	 * BaikeListAdapter together, so change the two lists in step.
	 */
	private int[] icons = new int[] { R.drawable.weichanbaojian,
			R.drawable.fuyoubaojian, R.drawable.manbingzixun,
			R.drawable.meirongyangsheng, R.drawable.xinlijiankang,
			R.drawable.shiliaoyangsheng, R.drawable.jiankangzixun };
	ArrayList items;

	/**
	 * Must run after initViews, since the three views are null until then.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		homeButton.setOnClickListener(new ServiceClickListener(this));
		listView.setOnItemClickListener(new SubjectItemClickListener(this));
		
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imvzixunback);
		homeButton = (ImageView) findViewById(R.id.imvzixunHome);
		listView = (ListView) findViewById(R.id.listviewZixun);
		// Raw ArrayList that holds the topic labels as Strings.
		items = new ArrayList();
		items.add("门诊指南");
		items.add("住院指南");
		items.add("检查须知");
		items.add("报销流程");
		items.add("价格查询");
		items.add("国际门诊");
		items.add("健康资讯");
		adapter = new BaikeListAdapter(this, items, icons);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.activity_healthconsultation);
		initViews();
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
