/*
 * Shows the user's arranged records. onCreate sets the layout, a static centered toast and the
 * static instance, then shows a loading dialog and requests the arrangement list with timeline -1
 * and request code 2000. HealthCardHandler receives the reply, stores the array in records and
 * binds the list. The handler and the delete listeners reach records and loadingDialog through
 * this activity. onResume reloads token, name and password from the "State" preferences into
 * AppState.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HealthCard extends Activity
{
	public static Toast toast;
	/**
	 * Static and set by each onCreate; HealthCardHandler passes it as the adapter's context.
	 */
	public static HealthCard instance;
	AppointmentDialogs loadingDialog;
	/**
	 * Stays null until a 2000 reply with a non-null body arrives; DeleteConfirmListener reads rows
	 * from it by position.
	 */
	JSONArray records;
	static String userName;
	Handler handler = new HealthCardHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card);
    	toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.CENTER, 0, 0);
        instance = this;
        
    	JSONObject params = new JSONObject();
    	try {
			params.put("timeline", -1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	
    	loadingDialog = new AppointmentDialogs();
    	loadingDialog.showLoadingView("正在加载……", instance);
    	
		try {
			 // onCreate runs before onResume, so the user name in this URL is whatever AppState
			 // held before this screen reloads it from preferences.
			 HttpClient.getJson("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName)+ "/arrange" , params, 2000, handler);
		}
		catch (Exception e)
		{
			 e.printStackTrace();
			 toast.setText("发生了未知错误！");
			 toast.show();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		setContentView(R.layout.xml_null);
		super.onDestroy();
		System.gc();
	}
	
	@Override
	protected void onPause()
	{
		// StatService.onPause here and StatService.onResume in onResume are kept as a matching
		// pair around the activity lifecycle.
		StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		SharedPreferences sharedPreferences = getSharedPreferences("State", MODE_PRIVATE);
		AppState.userToken = sharedPreferences.getString("token", null);
		AppState.userName = sharedPreferences.getString("user_name", null);
		AppState.password = sharedPreferences.getString("user_password", null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	           // The loading view is dismissed before finish so a back press during loading does
	           // not leave the dialog open on a finishing activity.
	           loadingDialog.dismissLoadingView();
	           finish();
	            return true;  
	        }  
	        return super.onKeyDown(keyCode, event);  
	    }  
	
	public void onBackClicked(View v)
	{
		finish();
	}
	public void MyCardClicked(View v)
	{
		AppState.openMyCard(this);
	}
	public void onHomeClicked(View v)
	{
		finish();
	}
}
