/*
 * Builds the left slide-out menu: the current hospital district with a dialog to switch it, a
 * greeting and avatar for the user, and links to the profile, health card, settings and about
 * screens. Login state, name, avatar path, version and district are read from the "State"
 * preferences and HospitalConfig, and are reapplied on every onResume so changes made on other
 * screens show up. Views are inflated in onCreateView and bound in onActivityCreated. The dialog
 * listeners and HeaderHandler write straight into the package-private view fields and
 * selectedDistrict.
 */
package com.callalix.hospital.shaoyifu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.LoginActivity;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.healthcard.HealthCard;

/**
 * 滑动界面的左侧界面，显示院区切换按钮，个人信息概要，版本信息等内容
 */
public class LeftMenuFragment extends Fragment implements OnClickListener {

	Context context;
	View rootView;
	NewMainActivity mainActivity;

	TextView districtText;			// 显示院区名称
	TextView companyText;			// 显示公司名称
	TextView versionText;			// 显示版本号
	ImageView districtImage;		// 显示院区的图标，方便用户辨认
	private TextView changeButton;	// 院区选择按钮
	RelativeLayout myDataLayout;	// 主界面个人信息按钮
	RelativeLayout settingsLayout;	// 设置按钮
	RelativeLayout aboutLayout;		// 关于按钮
	ImageView headImage;
	ImageView avatarView;			// 显示二维码/用户头像
	TextView nameText;				// 显示用户姓名
	
	private String hospitalCode;
	int selectedDistrict;			// 用户选择的院区，0表示本部，1表示下沙
	public static int function = 0;
	boolean firstLoad = true;
	
	/**
	 * Indexes 0 and 1 match selectedDistrict and the hospital codes "shaoyifu" and "shaoyifuxs"
	 * written by HospitalConfirmListener.
	 */
	String[] dists = {"样例中心一部", "样例中心二部"};
	
	/**
	 * Created with the fragment itself, before any view exists, so messages must not reach it
	 * until onActivityCreated has bound nameText and avatarView.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new HeaderHandler(this);			// 显示用户的头像和昵称	 

	/**
	 * Stores the context and host activity passed in; neither is set anywhere else in this class.
	 */
	public void attach(Context context, NewMainActivity mainActivity) {
		this.context = context;
		this.mainActivity = mainActivity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		changeButton = (TextView) rootView.findViewById(R.id.tvchange);
		changeButton.setOnClickListener(this);
		districtText = (TextView) rootView.findViewById(R.id.tvyuanqu);
		districtImage = (ImageView) rootView.findViewById(R.id.imvDangQian);
		
		hospitalCode = HospitalConfig.getHospitalName(getActivity());	// 读取用户上一次用过的院区
		// Any stored code other than "shaoyifu" selects index 1. The text set here has no prefix,
		// but onResume, which follows, overwrites it with the prefixed form.
		if(hospitalCode.equals("shaoyifu")){
			districtText.setText(dists[0]);
			districtImage.setImageResource(R.drawable.shaoyifubenbu);
			selectedDistrict = 0;
		}else{
			districtText.setText(dists[1]);
			districtImage.setImageResource(R.drawable.shaoyifuxiashayuanqu);
			selectedDistrict = 1;
		}
		
		headImage = (ImageView) rootView.findViewById(R.id.imageView4);
		nameText = (TextView) rootView.findViewById(R.id.name);
		avatarView = (ImageView) rootView.findViewById(R.id.usercode);
		avatarView.setOnClickListener(this);

		myDataLayout = (RelativeLayout) rootView.findViewById(R.id.mydata);
		myDataLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.aboutus);
		aboutLayout.setOnClickListener(this);

		settingsLayout = (RelativeLayout) rootView.findViewById(R.id.shezhi);
		settingsLayout.setOnClickListener(this);

		companyText = (TextView) rootView.findViewById(R.id.tvCompanyName);
		companyText.setText("样例软件公司");

		versionText = (TextView) rootView.findViewById(R.id.tvVersion);
		versionText.setText("版本号：" + Loading.versionName);
	}

	@Override
	public void onClick(final View v) {
		// Login state is read on every click, so a login or logout done elsewhere takes effect
		// without rebuilding the menu.
		SharedPreferences sp=getActivity().getSharedPreferences("State",Context.MODE_PRIVATE);
		int isLogin = sp.getInt("LoginState", 0);	
		
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvchange:			// 显示院区转换按钮
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("选择院区") ;
			// The dialog opens with the current district checked. Tapping a row updates
			// selectedDistrict at once through HospitalChoiceListener, and only the confirm button
			// applies the choice and stores it.
			builder.setSingleChoiceItems(dists, selectedDistrict, new HospitalChoiceListener(this)).setPositiveButton("确定", new HospitalConfirmListener(this));
			builder.show();
			break;
		case R.id.usercode:			// 打开健康卡（就诊记录），未登录时同个人信息一样先登录
			// When logged out there is no break here, so control falls into the mydata case, which
			// shows the login prompt.
			if (isLogin != 0) {
				intent.setClass(getActivity(), HealthCard.class);
				startActivity(intent);
				break;
			}
		case R.id.mydata:			// 打开个人信息界面
			if (isLogin == 0) {// 若未登录
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast
						.makeText(getActivity().getApplicationContext(),
								"请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// This break keeps the logged-out path from reaching the code that opens MyCard
				// with the profile extra.
				AppState.openMyCard(getActivity());
				break;
			}
			intent.setClass(getActivity(), MyCard.class);
			intent.putExtra("buttonName", "myImformation");
			LoginActivity.clickCount = 1;
			startActivity(intent);
			break;
		case R.id.shezhi:			// 打开设置界面
			intent.setClass(getActivity(), SettingLeftActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutus:			// 打开关于界面
			intent.setClass(getActivity(), Info.class);
			startActivity(intent);
			break; 
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle){
		rootView = inflater.inflate(R.layout.activity_main_left, null);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reading the stored code here picks up a district confirmed in the dialog or changed
		// on another screen; for example, "shaoyifuxs" gives index 1, the second name with the
		// group prefix, and the second icon.
		hospitalCode = HospitalConfig.getHospitalName(getActivity());
		if(hospitalCode.equals("shaoyifu")){
			districtText.setText("样例集团"+dists[0]);
			districtImage.setImageResource(R.drawable.shaoyifubenbu);
			selectedDistrict = 0;
		}else{
			districtText.setText("样例集团"+dists[1]);
			districtImage.setImageResource(R.drawable.shaoyifuxiashayuanqu);
			selectedDistrict = 1;
		}
		SharedPreferences state = getActivity().getSharedPreferences("State", Context.MODE_PRIVATE);
		String realName = state.getString("tvRealName", "");	// 获取用户的真实名字
		// picpath defaults to null rather than an empty string, so the check below skips decoding
		// when no avatar was saved.
		String picPath = state.getString("picpath", null);	// 获取用户头像的SD储存路径 
		String version = state.getString("versionName", "");	// 获取当前版本号
		int loginState = state.getInt("LoginState", 0);		// 获取用户状态
		// LoginState 0 means logged out: the greeting becomes the login prompt and the avatar
		// reverts to the barcode drawable.
		if (loginState == 0) {		// 未登录状态显示二维码和提示语句
			nameText.setText("您好,请登录！");
			avatarView.setImageResource(R.drawable.barcod);
		} else {	// 若已登录，
			if(!realName.equals("")){	// 若已有真实姓名，显示真实姓名，
				nameText.setText("您好,"+realName+"!");
			}else{		// 若没有，显示用户名
				nameText.setText("您好,"+"("+AppState.userName+")");
			}
			
			if (picPath != null) {	// 打开存储的图片并显示
				String folder = Environment.getExternalStorageDirectory() + "/";
				String imagePath = folder + picPath;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel instead of four, halving the avatar's memory
				// at full resolution.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inInputShareable = true;
				opts.inPurgeable = true;
				Bitmap photoBitmap = BitmapFactory.decodeFile(imagePath, opts);
				avatarView.setImageBitmap(photoBitmap);
			}
		}
		// The version shown is the stored versionName, replacing the Loading.versionName text set
		// in onActivityCreated; when the preference is absent, the label ends right after the
		// colon.
		versionText = (TextView) rootView.findViewById(R.id.tvVersion);
		versionText.setText("版本号：" + version);
	}
}
