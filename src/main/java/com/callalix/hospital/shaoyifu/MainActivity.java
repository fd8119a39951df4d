/*
 * Home-page fragment. onCreateView inflates the layout, and onActivityCreated looks up the views,
 * wires the feature buttons and asks for the banner photo list with request code 0. When the host
 * activity was opened with a data URI, it also queries a payment's status with request code 1.
 * MainActivityHandler receives both replies. onResume shows or hides the login prompt from the
 * stored login state each time the page returns.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

import net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页内容：顶部图片轮播和各功能按钮
 */
public class MainActivity extends Fragment {

	/** Shown while logged out; the logout reply makes it visible again. */
	public static View loginText;

	/**
	 * This is set from getActivity() in onActivityCreated and stays null before that.
	 */
	Context hostActivity;
	View rootView;
	Toast toast;
	/**
	 * The request code given to HttpClient.getJson tells this handler which reply it got: 0 for
	 * the photo list, 1 for the trade status.
	 */
	Handler handler = new MainActivityHandler(this);

	int[] bannerDrawables = { R.drawable.banner1, R.drawable.banner2, R.drawable.banner3 };	// 无网络时的默认图片
	ImageView[] imageViews;			// 底部滑点
	ImageView indicatorImage;
	ArrayList pointList = new ArrayList();			// 轮播图片（PhotoItem）
	List<String> imageList = new ArrayList<String>();	// 轮播图片名称
	GalleryAdapter galleryAdapter;
	Gallery titleGallery;
	View progressBar;
	ViewGroup pointLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_main, group, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so rootView is already inflated for the lookups below.
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		toast = Toast.makeText(hostActivity, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The static field is overwritten by each new fragment, so it points at the view of the
		// most recently created one.
		loginText = rootView.findViewById(R.id.loginText);
		titleGallery = (Gallery) rootView.findViewById(R.id.titleGallery);
		progressBar = rootView.findViewById(R.id.progressBar);
		pointLayout = (ViewGroup) rootView.findViewById(R.id.pointLayout);

		rootView.findViewById(R.id.btnAppointment).setOnClickListener(new AppointmentClickListener(this));
		rootView.findViewById(R.id.btnQueuing).setOnClickListener(new QueuingClickListener(this));
		rootView.findViewById(R.id.btnNavigation).setOnClickListener(new NavigationClickListener(this));
		rootView.findViewById(R.id.btnExperts).setOnClickListener(new OpenExpertsListener(this));
		rootView.findViewById(R.id.btnEncyclopedia).setOnClickListener(new OpenEncyclopediaListener(this));
		rootView.findViewById(R.id.btnConsultation).setOnClickListener(new OpenConsultationListener(this));
		rootView.findViewById(R.id.btnSheet).setOnClickListener(new OpenSheetListener(this));
		rootView.findViewById(R.id.btnZizhu).setOnClickListener(new OpenZizhuListener(this));
		rootView.findViewById(R.id.btnPayment).setOnClickListener(new PaymentClickListener(this));

		// 轮播图片列表
		HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/samplehospital/getPhotoList",
				null, 0, handler);

		// Opened by the payment return address (shaoyf://startapp): ask for the trade's status.
		if (getActivity().getIntent().getData() != null) {
			// Any data URI on the host intent triggers the query; the URI itself is not read.
			queryTradeStatus();
		}
	}

	/** 支付宝支付：查询交易状态，MainActivityHandler 按状态打开缴费入口或当前交易 */
	void queryTradeStatus() {
		try {
			JSONObject request = new JSONObject();
			// A missing token or tradeId comes back as null. JSONObject.put with a null value
			// removes the key, so the request is then sent without that field.
			request.put("token", HospitalConfig.getString(hostActivity, "State", "token", null));
			request.put("tradeId", HospitalConfig.getString(hostActivity, "State", "tradeId", null));
			HttpClient.getJson("https://s1.payment.example:443/proxy/alipay/tradeStatus",
					request, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences state = hostActivity.getSharedPreferences("State", Context.MODE_PRIVATE);
		// The value is read again on every resume, so returning from login or logout updates the
		// prompt. LoginState 1 hides it, and 0 or no stored value shows it.
		loginText.setVisibility(state.getInt("LoginState", 0) == 1 ? View.GONE : View.VISIBLE);
	}
}
