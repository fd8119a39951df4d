/*
 * Shows the settings screen with links to the profile card, password change, FAQ and logout, plus
 * back and home buttons. Each click rereads LoginState from the "State" preferences. Profile and
 * password require a login; without one, the click shows a prompt and hands over to
 * AppState.openMyCard. Logout needs a network connection, clears LoginActivity.loggedIn and sends
 * the user to MyCard. The activity registers itself with the common ActivityStack in onCreate, so
 * the home button can reach it along with the others held there.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.NetworkUtil;
import com.belrebex.hospital.shaoyf.general.ChangePassWordActivity;
import com.belrebex.hospital.shaoyf.general.LoginActivity;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.general.AppState;
import net.AppointmentDialogs;

/**
 * 设置界面
 * 包含个人信息，修改密码，常见问题，退出登录
 */
public class SettingLeftActivity extends Activity implements OnClickListener{
	private Button homeButton;			// 返回主界面
	private Button backButton;			// 返回
	private Button logoutButton;		// 退出登录
	private RelativeLayout passwordLayout;		// 修改密码
	private RelativeLayout questionLayout;		// 常见问题
	private RelativeLayout cardLayout;			// 个人信息
	
	Toast toast;
	AppointmentDialogs helper;
	/**
	 * SettingHandler receives this activity at construction, before onCreate has created the toast
	 * or the views.
	 */
	public Handler handler = new SettingHandler(this);
	
	private void initViews() {
		// A blank, centered toast is kept in a field for later use; the click handlers below build
		// their own toasts.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		helper = new AppointmentDialogs();
		
		homeButton = (Button) findViewById(R.id.set_home);
		homeButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.set_back);
		backButton.setOnClickListener(this);
		
		logoutButton = (Button) findViewById(R.id.tuichudenglu);
		logoutButton.setOnClickListener(this);
		
		passwordLayout = (RelativeLayout) findViewById(R.id.relMima);
		passwordLayout.setOnClickListener(this);
		
		questionLayout = (RelativeLayout) findViewById(R.id.relWenti);
		questionLayout.setOnClickListener(this);
		
		cardLayout = (RelativeLayout) findViewById(R.id.r2);
		cardLayout.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
		int isLogin = sp.getInt("LoginState", 0);	
		
		switch (v.getId()) {
		case R.id.set_back:
			this.finish();
			break;
		case R.id.set_home:
			// finishAll runs on the common ActivityStack; this activity was pushed there in
			// onCreate, so it is one of the activities held there.
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.r2:
			// When logged out, the toast asks the user to log in and AppState.openMyCard takes
			// over instead of the profile screen.
			if (isLogin == 0) {// 未登录
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(this, "请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				AppState.openMyCard(this);
				break;
			}
			Intent intentCard = new Intent();
			intentCard.setClass(this, MyCard.class);
			intentCard.putExtra("buttonName", "options");
			LoginActivity.clickCount = 1;
			this.startActivity(intentCard);
			break;
		case R.id.relMima:
			if (isLogin == 0) {// 未登录
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(this, "请先登录", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				AppState.openMyCard(this);
				break;
			}
			Intent intentPwd = new Intent();
			intentPwd.setClass(this, ChangePassWordActivity.class);
			this.startActivity(intentPwd);
			break;
		case R.id.relWenti:
			Intent intentFaq = new Intent();
			intentFaq.setClass(this, FAQActivity.class);
			this.startActivity(intentFaq);
			break;
		case R.id.tuichudenglu:
			// Logout is refused with a toast when there is no network, leaving all login state
			// unchanged.
			if (!NetworkUtil.isNetworkAvailable(SettingLeftActivity.this)) {
				Toast toast1 = Toast.makeText(this, "当前网络未连接,无法退出登录", Toast.LENGTH_LONG);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			} else {
				Intent intentGoToIndex = new Intent();
				intentGoToIndex.setClass(this, MyCard.class);
				intentGoToIndex.putExtra("buttonName", "");
				// The flags are set before MyCard starts, and this screen then finishes, so back
				// navigation does not return to settings.
				LoginActivity.loggedIn = false;
				LoginActivity.clickCount = 1;
				this.startActivity(intentGoToIndex);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// return null.
		setContentView(R.layout.activity_left_setting);
		ActivityStack.getInstance().push(this);
		initViews();
		SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
		int isLogin = sp.getInt("LoginState", 0);	
		// Logged-out users never see the logout button, since GONE also removes it from the
		// layout.
		if(isLogin == 0){
			
			findViewById(R.id.tuichudenglu).setVisibility(View.GONE);
		}else{
			findViewById(R.id.tuichudenglu).setVisibility(View.VISIBLE);
		}
	}
	
}
