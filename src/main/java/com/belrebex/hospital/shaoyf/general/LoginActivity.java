/*
 * Hosts the my-card and login screens. onCreate prepares a centered toast and a loading dialog and
 * stores this instance in the static appContext. When the static loggedIn flag is false, it shows
 * a loading view and posts a logout request whose reply goes to responseHandler. Each onResume
 * copies token, user name and password from the private "State" preferences into AppState. Click
 * handlers either toggle the ltMyCardHome layout, finish, hand the activity to AppState, or run
 * the captcha login, which validates the typed code through AppState before posting it to
 * responseHandler.
 */
package com.belrebex.hospital.shaoyf.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak","ShowToast"})
public class LoginActivity extends Activity
{
	TextView phoneTextView;
	TextView codeTextView;
	TextView passwordTextView;
	TextView userNameTextView;
	TextView regionTextView;
	TextView countdownTextView;
	TextView hintTextView;
	TextView resultTextView;
	// Static, so one value is shared by every instance; onCreate reads it to decide whether to
	// post the logout request.
	public static boolean loggedIn = true;
	
	public static int clickCount = 0;
	// Overwritten by each onCreate, so it always refers to the most recently created instance; the
	// logout loading view is shown on it.
	static Context appContext;
	String savedToken;
	// Static and replaced on every onCreate, so code that reaches it through the class sees the
	// newest activity's dialog.
	public static AppointmentDialogs loadingDialog;
	Toast toast;
	Bitmap cachedBitmap;
	
	public ImageView avatarView;
	public TextView buttonView;
	public TextView codeView;
	public TextView errorView;
	public TextView hintView;
	public ImageView iconView;
	public TextView infoView ;
	public TextView labelView ;
	public ImageView logoView;
	public TextView 	nameView ;
	public TextView phoneView ;
	public TextView statusView;
	public TextView subtitleView ;
	public TextView tipView;
	public TextView timerView;
	public TextView titleView ;
	
	
	// Receives the logout reply (request code 1024), the captcha login reply (code 6) and the
	// verification-code reply (the code the caller passes), so it must tell them apart by that
	// code.
	public Handler responseHandler = new MessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("info", "qmbaseActivity---onCreate");
		// Built once with empty text and centered, so later messages only need setText and show.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		appContext = this;
		AppState.cardState = 100;
		loadingDialog = new AppointmentDialogs();
		if(!loggedIn){
		//下面方法，检测用户是否登录，如果未登录，则调用退出接口
		loadingDialog.showLoadingView("正在退出中……", appContext);
		 // onCreate runs before onResume, so AppState.userName here is whatever an earlier screen
		 // left, not yet the value this activity reloads from preferences.
		 HttpClient.postJson("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName) + "/logout", null, null, 1024, responseHandler);	
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Runs before super.onDestroy so the bitmap is recycled and the view references are
		// dropped while the activity is still being torn down.
		clearViews();
		Log.i("info", "qmbaseActivity---onDestroy");
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.i("info", "qmbaseActivity---onresume");
		// The same "State" file and keys are read by HealthCard.onResume, so both screens load
		// identical credentials into AppState.
		SharedPreferences sharedPreferences = getSharedPreferences("State", MODE_PRIVATE);
		AppState.userToken = sharedPreferences.getString("token", null);
		AppState.userName = sharedPreferences.getString("user_name", null);
		AppState.password = sharedPreferences.getString("user_password", null);
	}
	
	private void clearViews()
	{
		if(cachedBitmap!=null)
		{
			cachedBitmap.recycle();
		}
		
		phoneTextView = null;
		codeTextView = null;
		passwordTextView = null;
		userNameTextView = null;
		regionTextView = null;
		countdownTextView = null;
		hintTextView = null;
		resultTextView = null;
		
		titleView = null;
		subtitleView = null;
		hintView = null;
		infoView = null;
		statusView = null;
		nameView = null;
		phoneView = null;
		codeView = null;
		timerView = null;
		errorView = null;
		tipView = null;
		labelView = null;
		buttonView = null;
		logoView = null;
		iconView = null;
		avatarView = null;
	}
	
	public void onMyCardLoginClicked(View v)
	{
		AppState.login(this);
	}
	
	public void onMyCardRegisterClicked(View v)
	{
		AppState.showValidateCard(this);
	}
	
	public void btniconclicked(View v){
		// Hides the home card layout; btnReturnicon makes the same layout visible again.
		RelativeLayout qmhead = (RelativeLayout) findViewById(R.id.ltMyCardHome);
		 qmhead.setVisibility(View.GONE);
	}
	public void btnchangepwdclicked(View v){
		RelativeLayout qmhead = (RelativeLayout) findViewById(R.id.ltMyCardHome);
		 qmhead.setVisibility(View.GONE);
	}
	public void getCaptchaClicked(View v)
	{
		AppState.sendCaptcha(this);
	}
	
	public void onyanzhenClicked(View v){
		finish();
	}
	
	public void btnReturnicon(View v){
		RelativeLayout qmhead = (RelativeLayout) findViewById(R.id.ltMyCardHome);
		 qmhead.setVisibility(View.VISIBLE);
	
	}
	
	// Captcha login: reads the code and phone fields, validates the code, shows a loading view and
	// posts the code for that phone with request code 6.
	public void onyanzhenordenglu(View v){
		EditText verifyCode;
		String vf_code;
		EditText userName;
		String phone;
		
		    verifyCode = (EditText)findViewById(R.id.inputYanzhenma);
			
			vf_code = verifyCode.getText().toString().trim();
			
			userName = (EditText)findViewById(R.id.tvPhone);
			// The chained assignment writes the trimmed phone into AppState.userName before
			// validation, so even a rejected code changes the stored user name.
			phone = AppState.userName = userName.getText().toString().trim();
			
		try {
			
			KeyboardUtils.hideKeyboard(this, userName);
			KeyboardUtils.hideKeyboard(this, verifyCode);
			
			// When validation fails the method returns before any dialog is shown or any request
			// is sent.
			boolean validate = AppState.validateCaptcha(vf_code, this);
			if(!validate)
			return;
			
			loadingDialog.showLoadingView("正在登录……",this);
			  // The body is a one-field JSON string {"code":"<typed code>"} built by
			  // concatenation; hospitalName and deviceType travel separately in params.
			  String body  = "{\"code\":" +  "\"" + vf_code + "\"}";
			   JSONObject params = new JSONObject();
				params.put("hospitalName", "demohospital");
				params.put("deviceType", "android");	
			   HttpClient.postJson("https://api.hospital.example:8089/proxy/vericodes/"+ UrlEncoder.encode(phone),params, body, 6, responseHandler);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void onMyCardClicked(View v){
		AppState.resizeMyCardLayout(this);
	}
	
	public void findMyKey(View view)
	{
		AppState.openFindMyKey(this);
	}
	
	public void onRegCancelClicked(View v)
	{
		// The soft keyboard is hidden using the clicked view's window token before AppState
		// changes the screen.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		AppState.onRegCancelClicked(this);
	}
	
	public void onSubmitClicked(View v)
	{
		AppState.onSubmitClicked(this);
	}
	
	public void onUpdateClicked(View v)
	{
		AppState.onUpdateClicked(this);
	}
	
	public void onChargePwdClicked(View view)
	{
		AppState.onChargePwdClicked(this);
	}
	
	public void onMydataClicked(View v)
	{
		AppState.showMyInformation(this);
	}
	
	public void onbtnRegisterClicked(View v)
	{
		AppState.onbtnRegisterClicked(this);
	}
	
	public void onMyCardBackClicked(View v)
	{
		AppState.sendToBackground(this);
	}
	
	public void onbtnBack_oneClicked(View v)
	{
		AppState.showLoginPanel(this);
	}
	
	public void onbtnBack_threeClicked(View v)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		AppState.cancelInformationUpdate(this);
	}
	
	public void onbtnBack_fourClicked(View v)
	{
		AppState.showHomeCard(this);
	}
	
	public void onusercancelClicked(View v)
	{
		AppState.logout(this);
	}
	
	public void onbtnBack_nineClicked(View v)
	{
		AppState.onbtnBack_nineClicked(this);
	}
	
	public void onbtnBack_eightClicked(View v)
	{
		AppState.closeCard(this);
	}
	
	public void onbtnBack_twoClicked(View v)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		AppState.onbtnBack_twoClicked(this);
	}
	public void onchonxinhuoqu(View v){
		//获取验证码/未注册已注册状态
		
		AppState.sendCaptcha(this);		
		
	}
	public void onuserpnClicked(View v){
		AppState.fetchPnConfig(this);
	}
	
	// Reads the tvPhone field, sends a GET for a code to that phone with only hospitalName as a
	// parameter, and tags the reply with the caller's request code. It throws JSONException to the
	// caller instead of catching it.
	void requestVerificationCode(int webAPINumber) throws JSONException {
		EditText phoneTextview = (EditText)findViewById(R.id.tvPhone);
		String phoneNumber = phoneTextview.getText().toString().trim();
		
		JSONObject params = new JSONObject();
		params.put("hospitalName", "demohospital");
		
		String getUrl = "https://api.hospital.example:8089/proxy/vericodes/" + UrlEncoder.encode(phoneNumber);
		HttpClient.getJson(getUrl, params, webAPINumber, responseHandler);
		TextView getTv = (TextView)findViewById(R.id.tvchonxinhuoqyu);
		
		// 启动60秒重新获取验证码的倒计时
		new ResendCountDownTimer(this, 60*1000, 1000, getTv).start();
	}
		

}
