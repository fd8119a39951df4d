/*
 * Loads and shows a guide for the subject passed in the starting intent. onCreate registers the
 * activity with ActivityStack, inflates the layout and calls initViews, which sets the title and
 * fires one JSON request whose reply goes to GuideHandler through handler. pageState records which
 * view is on screen, and navigateBack uses it to step from the detail view back to the list or to
 * close the screen. StatService is told of every pause and resume.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicGuideActivity extends Activity {
	LinearLayout contentLayout;
	ScrollView scrollView;
	ListView listView;
	JSONArray guideArray;
	AppointmentDialogs loadingDialog;
	String subject, guideTitle;
	private TextView titleView;
	ConsultNoticeAdapter adapter;
	ImageView imageView;
	Bitmap bitmap = null;
	Toast toast;
	int pageState;
	/**
	 * Built during field initialization, before onCreate runs, so it already exists when initViews
	 * hands it to the request.
	 */
	Handler handler = new GuideHandler(this);

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.imv);
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		scrollView = (ScrollView) findViewById(R.id.scrollV);
		listView = (ListView) findViewById(R.id.menzhenGuide);
		subject = getIntent().getStringExtra("subject");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(subject);
		loadingDialog = new AppointmentDialogs();
		loadingDialog.showLoadingView("正在加载...", ClinicGuideActivity.this);
		try {
			JSONObject params = new JSONObject();
			// The subject passes through UrlEncoder before being sent as the classification;
			// getJson also receives the tag 1 and the handler.
			params.put("classification", UrlEncoder.encode(subject));
			HttpClient
					.getJson(
							"https://api.hospital.example:8089/proxy/hospitals/clinic/getSeeInstructionsTitleBy",
							params, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// In the detail view (103) goes back to the list; in the list (102) closes the activity.
	public void navigateBack() {
		// Any value other than 102 or 103, including the initial 0, matches no case and leaves the
		// screen as it is.
		switch (pageState) {
		case 102:
			finish();
			break;

		case 103:
			// Dropping the reference lets the detail image be collected; after this branch only
			// the list layout is visible.
			bitmap = null;
			pageState = 102;
			contentLayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * The View parameter gives this the signature Android requires for a click handler declared in
	 * layout XML.
	 */
	public void guide_back(View view) {
		navigateBack();
	};

	public void guide_home(View view) {
		ActivityStack.getInstance().finishAll();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.activity_clinicguide);
		initViews();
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
