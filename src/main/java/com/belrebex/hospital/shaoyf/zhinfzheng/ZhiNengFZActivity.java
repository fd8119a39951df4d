/*
 * Triage screen with a flippable body image, a sex toggle, a state toggle and a symptom keyword
 * search. The sex and state choices are saved in the HospitalConfig "FenState" prefs. onCreate
 * wires the listeners, picks a screen scale, requests the state list and restores the saved sex
 * and state into the image and the buttons. search and searchQuietly send the keyword with those
 * saved values, and every response comes back through the one responseHandler. pageState records
 * the visible panel and drives goBack.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiNengFZActivity extends Activity implements View.OnTouchListener,FlipStateListener {
	Toast toast;
	Button leftStateButton;
	Button rightStateButton;

	FrameLayout searchPanel;
	LinearLayout resultPanel;
	EditText searchEdit;
	ListView searchList;

	Boolean isSearchEnabled = true;
	JSONArray symptomArray;

	Boolean isMale = true;
	/**
	 * Page code read by goBack: 100 is the search home and 102 the result page; any other value
	 * does nothing on back.
	 */
	int pageState;
	FlipImageView flipImageView;
	DisplayMetrics displayMetrics;
	float screenScale = 1f;

	private GestureDetector gestureDetector = null;
	Boolean isFlipped = true;
	Boolean isTouchEnabled = true;

	private Button fanzhuanButton;
	Button fanzhuan1Button;
	private TextView listTitle;

	String[] historyItems = new String[5];
	int itemIndex = 0;
	/**
	 * onCreate replaces both defaults with the saved prefs; the saved state is read with default
	 * "2", not this field's "1".
	 */
	private String sexName = "男";
	private String sexState="1";

	AppointmentDialogs loadingDialog;

	/**
	 * On page 100 the activity finishes. On page 102 the search panel returns, pageState resets to
	 * 100, and the keyword and result adapter are cleared.
	 */
	public void goBack() {
		switch (pageState) {
		case 100: // 搜索首页
			finish();
			break;
		case 102: // 搜索结果页
			searchPanel.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.GONE);
			pageState = 100;
			// Setting the text fires the TextWatcher added in onCreate, as typing would.
			searchEdit.setText("");
			searchList.setAdapter(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhinengfenzhen);
		ActivityStack.getInstance().push(this);

		loadingDialog=new AppointmentDialogs();
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		pageState = 100;

		leftStateButton = (Button) findViewById(R.id.btn1);
		leftStateButton.setOnClickListener(new LeftStateClickListener(this));
		rightStateButton = (Button) findViewById(R.id.btn2);
		rightStateButton.setOnClickListener(new RightStateClickListener(this));
		
		searchPanel = (FrameLayout) findViewById(R.id.fram);
		resultPanel = (LinearLayout) findViewById(R.id.rell1);

		searchEdit = (EditText) findViewById(R.id.Edit);
		searchEdit.setOnClickListener(new SearchClickListener(this));
		searchList = (ListView) findViewById(R.id.seachList);

		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.addTextChangedListener(new SymptomSearchWatcher(this));

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Examples: 1080x1920 gives 2, 720x1280 gives 1.5, 480x800 gives 1 and 320x480 gives 0.5.
		// A size that matches no branch, such as 800x1920, keeps the default of 1.
		if (width > 800 && height > 1280) {
			screenScale = 2f;
		} else if (width > 540 && height <= 1280) {
			screenScale = 1.5f;
		} else if (width >= 480 && height <= 960) {
			screenScale = 1f;
		} else if (width < 480 && height < 960) {
			screenScale = 0.5f;
		}
		try {
			String url="https://api.hospital.example:8089/proxy/intelligentTriage/searchFZStates/";
			// The state list is requested with code 1. responseHandler is set by a field
			// initializer, so it is already assigned here even though it is declared at the end of
			// the class.
			HttpClient.getJson(url, null, 1,
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flipImageView = (FlipImageView) findViewById(R.id.imageview);
		listTitle = (TextView) findViewById(R.id.tvList);
		listTitle.setOnClickListener(new ListTitleClickListener(this));
		fanzhuanButton = (Button) findViewById(R.id.btnFanzhuan);
		fanzhuanButton.setOnClickListener(new FanzhuanClickListener(this));
		fanzhuan1Button = (Button) findViewById(R.id.btnFanzhuan1);
		fanzhuan1Button.setOnClickListener(new SexSwitchClickListener(this));
		// The saved sex defaults to 男, and that branch writes the value back so the key exists.
		// search reads the key with a null default and sends nothing without it.
		sexName=HospitalConfig.getString(this, "FenState", "sexName", "男");
		Log.i("info", "sexName="+sexName);
		if (sexName.equals("男")) {
			HospitalConfig.putString(this, "FenState", "sexName", "男");
			flipImageView.setDrawable(getResources().getDrawable(
					R.drawable.man_body_up));
			flipImageView.setFlippedDrawable(getResources().getDrawable(
					R.drawable.man_body_down));
			isMale = true;
			isFlipped = true;
			fanzhuan1Button.setText("女");
		} else {
			flipImageView.setDrawable(getResources().getDrawable(
					R.drawable.women_body_up));
			flipImageView.setFlippedDrawable(getResources().getDrawable(
					R.drawable.women_body_down));
			fanzhuan1Button.setText("男");
			isMale = false;
			isFlipped = false;
		}

		// A saved state of "2" (also the default) highlights the left button. Any other value is
		// rewritten as "1" and highlights the right button, so only "1" or "2" stays stored.
		sexState=HospitalConfig.getString(this, "FenState", "sexState", "2");
		if (sexState.equals("2")) {
			HospitalConfig.putString(this, "FenState", "sexState", "2");
			leftStateButton.setBackgroundResource(R.drawable.td_zz_press);
			leftStateButton.setTextColor(Color.parseColor("#ffffff"));
			rightStateButton.setTextColor(Color.parseColor("#2e78ff"));
		}else {
		    HospitalConfig.putString(this, "FenState", "sexState", "1");
			rightStateButton.setBackgroundResource(R.drawable.td_stbw_press);
			rightStateButton.setTextColor(Color.parseColor("#ffffff"));
			leftStateButton.setTextColor(Color.parseColor("#2e78ff"));
		}

		flipImageView.setOnTouchListener(this);
		flipImageView.setOnFlipListener(this);
		// Being clickable makes the view keep the touch stream even when the detector returns
		// false on the down event, so later moves still reach onTouch.
		flipImageView.setClickable(true);
		flipImageView.setLongClickable(true);

		gestureDetector = new GestureDetector(this,
				new SearchGestureListener(this));

	}

	@Override
	public void onFlipStart(FlipImageView view) {

	}

	@Override
	public void onFlipEnd(FlipImageView view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		// Back is always consumed and passed to goBack, so it leaves the screen only from page
		// 100.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnValue = true;
			goBack();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * Sends the keyword with the saved state and population type as code 2. An empty keyword
	 * instead restores the search panel, hides the keyboard and drops the result adapter.
	 */
	public void search() throws JSONException {
		String keyword = searchEdit.getText().toString().trim();

		if (!keyword.equals("")) {
			JSONObject params = new JSONObject();
			String sextate=HospitalConfig.getString(this, "FenState", "sexState", null);
			String sexname=HospitalConfig.getString(this, "FenState", "sexName", null);

			loadingDialog.showLoadingView("正在加载。。。。。。", this);
			Log.i("info", "sextate="+sextate+"==="+sexname);
			// onCreate writes both keys, so once it has run the request goes out. The keyword
			// travels in the path and the sex name as a URL-encoded parameter.
			if (sextate!=null&&sexname!=null) {
				params.put("state", sextate);		
				params.put("populationType", UrlEncoder.encode(sexname));
				String url="https://api.hospital.example:8089/proxy/intelligentTriage/searchFZXX/"+UrlEncoder.encode(keyword);
				HttpClient.getJson(url, params, 2,
						responseHandler);
			}
		} else {
			searchPanel.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.GONE);
			KeyboardUtils.hideKeyboard(this, searchEdit);
			searchList.setAdapter(null);
		}
	}

	/**
	 * Sends the same request as search, but an empty keyword leaves the panels as they are, and
	 * every exception is caught and printed.
	 */
	public void searchQuietly() {
		try {
			String keyword = searchEdit.getText().toString().trim();

			if (!keyword.equals("")) {
				JSONObject params = new JSONObject();
				String sextate=HospitalConfig.getString(this, "FenState", "sexState", null);
				String sexname=HospitalConfig.getString(this, "FenState", "sexName", null);

				loadingDialog.showLoadingView("正在加载。。。。。。", this);
				Log.i("info", "sextate="+sextate+"==="+sexname);
				if (sextate!=null&&sexname!=null) {
					params.put("state", sextate);		
					params.put("populationType", UrlEncoder.encode(sexname));
					String url="https://api.hospital.example:8089/proxy/intelligentTriage/searchFZXX/"+UrlEncoder.encode(keyword);
					HttpClient.getJson(url, params, 2,
							responseHandler);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBackClicked(View v) {
		goBack();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the body image goes through gestureDetector, whose return value decides
		// whether the event is consumed.
		return gestureDetector.onTouchEvent(event);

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

	private Handler responseHandler = new ResponseHandler(this);
}
