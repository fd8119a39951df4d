/*
 * Pull-to-refresh list of health articles for the subject in the starting intent. onCreate shows a
 * progress dialog and requests that subject's information through HealthApi, and the replies reach
 * SubjectHandler via handler. A pull-down refresh asks HealthApi for alerts instead. Load-more
 * makes no request and only posts NoMoreDataRunnable after a delay. Item clicks go to
 * ArticleItemClickListener.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.dao.HealthApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthSubject extends Activity implements RefreshListener {
	PullDownListView pullDownList;
	private TextView titleView;
	ListView listView;
	ProgressDialog progressDialog;
	List subjects;
	SubjectAdapter adapter;
	JSONArray results;
	private int pageSize = 20;
	String subject;
	private Handler handler = new SubjectHandler(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvzixunName);
		subjects = new ArrayList();
		pullDownList = (PullDownListView) findViewById(R.id.seach_list);
		pullDownList.setRefreshListioner(this);
		// The inner list of PullDownListView, so the item listener set in onCreate applies to the
		// rows the pull-down view shows.
		listView = pullDownList.listView;
		pullDownList.setMore(true);
	}

	public void Back(View view) {
		finish();
	}

	public void Home(View view) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void onRefresh() {
		try {
			// Uses subject, which onCreate assigns before it returns; refresh callbacks arrive on
			// the UI thread only after that.
			HealthApi.fetchHealthAlerts(handler,
					URLEncoder.encode(subject, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLoadMore() {
		// NoMoreDataRunnable runs on the main thread after 1500 ms; no data is fetched.
		handler.postDelayed(new NoMoreDataRunnable(this), 1500);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthsubject);
		ActivityStack.getInstance().push(this);
		initViews();
		subject = getIntent().getStringExtra("subject");
		titleView.setText(subject);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.show();
		try {
			// Requires the subject extra, because URLEncoder.encode throws NullPointerException on
			// null and only UnsupportedEncodingException is caught.
			HealthApi.fetchHealthInformation(handler,
					URLEncoder.encode(subject, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
