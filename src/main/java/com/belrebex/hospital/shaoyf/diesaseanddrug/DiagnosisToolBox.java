/*
 * Shows the disease or drug catalogue as a list with an alphabet fast-scroll bar, choosing which
 * one from the "fromwhere" intent extra ("jibingku" or "yaowuku"). onCreate sets the title and
 * shows a progress dialog. It then requests JSON from the matching endpoint, passing
 * DiagnosisHandler as the handler, and binds the list, the bar and the button listeners. The
 * static diseaseList and drugList are replaced with empty lists on each creation.
 * Search.searchDiseases and searchDrugs read them directly, so recreating this screen changes what
 * Search can find.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import net.HttpClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.Logger;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;


/**
 * 
 * 
 * 诊断工具箱中的疾病库、药物库列表界面
 * 
 */
@SuppressLint("HandlerLeak")
public class DiagnosisToolBox extends Activity {
	public final static Logger logger = Logger.getInstance();

	ProgressDialog progressDialog;
	Context context;
	String fromWhere;

	private BaseAdapter adapter;
	private ListView listView;
	QuickAlphabeticBar alphabeticBar;
	public static List diseaseList;
	public static List drugList;

	/**
	 * 27 entries with "#" first for titles that do not start with a Latin letter; same order as
	 * QuickAlphabeticBar.letters.
	 */
	String[] alphabet = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };

	/**
	 * Null or blank titles give "#". Otherwise only the first character after trimming counts:
	 * "aspirin" gives "A", while a title starting with a Chinese character or a digit gives "#".
	 */
	final String firstLetter(String title) {
		String firstLetter = "";
		if (title == null) {
			firstLetter = "#";
		} else if (title.trim().length() == 0) {
			firstLetter = "#";
		} else {
			String first = title.trim().substring(0, 1);
			char ch = first.charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(new StringBuilder().append(ch).toString())
					.matches()) {
				firstLetter = new StringBuilder().append(ch).toString()
						.toUpperCase();
			} else {
				firstLetter = "#";
			}
		}
		return firstLetter;
	}

	/**
	 * Any other fromWhere value leaves the title text from the layout unchanged.
	 */
	public void applyTitle(String fromWhere) {
		TextView title = (TextView) findViewById(R.id.jibingku_yaowuku_title);
		if (fromWhere.equals("yaowuku")) {
			title.setText("药物库");
		} else if (fromWhere.equals("jibingku")) {
			title.setText("疾病库");
		}
	}

	/**
	 * An empty list clears the adapter and hides the bar. Otherwise attachToActivity must run
	 * before the user touches the bar, because it finds the overlay text and creates the bar's
	 * handler.
	 */
	public void showAlphabeticList(List alphabetList, String type) {
		if (alphabetList.size() > 0) {
			adapter = new SectionedListAdapter(this, this, type, alphabetList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			alphabeticBar.attachToActivity(this);
			alphabeticBar.setListView(listView);
			alphabeticBar.setVisibility(View.VISIBLE);
		} else {
			listView.setAdapter(null);
			alphabeticBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Same as showAlphabeticList, but the list is passed before the type, which selects the other
	 * SectionedListAdapter constructor.
	 */
	public void showAlphabeticListSwapped(List alphabetList, String type) {
		if (alphabetList.size() > 0) {
			adapter = new SectionedListAdapter(this, this, alphabetList, type);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			alphabeticBar.attachToActivity(this);
			alphabeticBar.setListView(listView);
			alphabeticBar.setVisibility(View.VISIBLE);
		} else {
			listView.setAdapter(null);
			alphabeticBar.setVisibility(View.GONE);
		}
	}

	Handler handler = new DiagnosisHandler(this);

	ImageView searchButton;
	ImageView backButton;
	ImageView homeButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disease_and_drug);
		ActivityStack.getInstance().push(this);
		context = this;

		progressDialog = new ProgressDialog(this);

		// Fresh lists on every creation, so Search sees nothing from an earlier visit until this
		// screen loads again.
		diseaseList = new ArrayList();
		drugList = new ArrayList();

		// 页面标号
		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("fromwhere");
		applyTitle(fromWhere);

		// Only one request is sent per creation; any other fromWhere sends none and leaves the
		// list empty.
		if (fromWhere.equals("jibingku")) {
			progressDialog.setMessage("请稍等。。。");
			progressDialog.show();
			try {
				HttpClient.getJson(
						"https://api.example:8089/proxy/additional/diseases",
						null, 3500, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// from药物库
		if (fromWhere.equals("yaowuku")) {
			progressDialog.setMessage("请稍等。。。");
			progressDialog.show();

			try {
				HttpClient.getJson(
						"https://api.example:8089/proxy/additional/medications",
						null, 3400, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		searchButton = (ImageView) findViewById(R.id.search_edit);

		listView = (ListView) findViewById(R.id.list_disease);
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);

		backButton = (ImageView) findViewById(R.id.back_toolbox);
		homeButton = (ImageView) findViewById(R.id.home_toolbox);

		homeButton.setOnClickListener(new DiagnosisRetryListener(this));
		searchButton.setOnClickListener(new SearchLaunchListener(this));

		backButton.setOnClickListener(new DiagnosisCloseListener(this));

		// Row taps, search, back and home each use a listener that holds this activity.
		listView.setOnItemClickListener(new ResultItemClickListener(this));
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
