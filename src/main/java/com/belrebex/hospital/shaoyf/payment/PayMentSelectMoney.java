/*
 * Lets the user choose a freeze amount of 500, 1000 or 1500 and an account type of 1 or 2. It then
 * posts them as a url-encoded form, together with the stored token and a returnUrl field, to the
 * trade endpoint, and the reply goes to a PayMentSelectMoneyHandler built with this activity.
 * Checks happen on the submit click: a missing amount or account choice only shows a prompt on the
 * shared, centered toast. The request is sent only when both groups have a checked button, and a
 * loading view is shown right after the call.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class PayMentSelectMoney extends Activity implements View.OnClickListener{
	private Button submitButton;		//进入选择金额
	/**
	 * The three amount buttons and the two account buttons are checked as two separate groups, so
	 * the user must choose in each group before submitting.
	 */
	private RadioButton money1Radio,money2Radio,money3Radio,account1Radio,account2Radio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_select_money);
		ActivityStack.getInstance().push(this);
		submitButton=(Button)findViewById(R.id.paysemnoeylectsubmit);
		submitButton.setOnClickListener(this);
		
		money1Radio=(RadioButton)findViewById(R.id.radio_money1);
		money2Radio=(RadioButton)findViewById(R.id.radio_money2);
		money3Radio=(RadioButton)findViewById(R.id.radio_money3);
		account1Radio=(RadioButton)findViewById(R.id.radio_zhanghu1);
		account2Radio=(RadioButton)findViewById(R.id.radio_zhanghu2);
		
		// One toast is created here and reused for every prompt, so a new message replaces the
		// text instead of queueing a second toast.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		
	}
	
	
	//接口调用
	private Handler handler = new PayMentSelectMoneyHandler(this);
	
	
	
	//检测某一个应用是否安装
	public boolean isAppInstalled(String uri){  
	        // Returns true only if getApplicationInfo finds the package. A null or empty name
	        // returns false without any lookup, and an unknown name raises NameNotFoundException,
	        // which is caught and turned into false.
	        PackageManager pm = getPackageManager();  
	        boolean installed =false;  
	        try {  
	                if(uri!=null&&!"".equals(uri)){  
	                        pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);  
	                        installed =true;  
	                }  
	                else  
	                        installed =false;  
	        } catch(PackageManager.NameNotFoundException e){  
	                installed = false;  
	        }  
	        return installed;  
	} 

	
	//返回上一层
	public void payselectmoneyback(View v){
		this.finish();
	}
		
	//返回主页
	public void payselectmoneyhome(View v){
		ActivityStack.getInstance().finishAll();
	}
	
	//提示
	Toast toast;
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.paysemnoeylectsubmit://选择冻结金额
				String frozenFee=null,freezeType=null;
				
				if(!money1Radio.isChecked()&&!money2Radio.isChecked()&&!money3Radio.isChecked()){
					toast.setText("请选择冻结金额");
					toast.show();
				}else if(!account1Radio.isChecked()&&!account2Radio.isChecked()){
					toast.setText("请选择冻结账户");
					toast.show();
				}else{
					try {
						// Each line keeps the earlier value when its button is unchecked, so if
						// several were checked, the last one in this order wins; for example, with
						// only money2 checked the result is "1000".
						frozenFee=money1Radio.isChecked()?"500":frozenFee;
						frozenFee=money2Radio.isChecked()?"1000":frozenFee;
						frozenFee=money3Radio.isChecked()?"1500":frozenFee;
						freezeType=account1Radio.isChecked()?"1":freezeType;
						freezeType=account2Radio.isChecked()?"2":freezeType;
						// For example, 500 with account 1 gives frozenFee=500&token=<stored
						// token>&freezeType=1 followed by the returnUrl field, matching the form
						// Content-Type set below.
						String param="frozenFee="+frozenFee+"&token="+HospitalConfig.getString(PayMentSelectMoney.this, 
								"State", "token", null)+"&freezeType="+freezeType+"&returnUrl=shaoyf://startapp";
						Log.i("info", "frozenFee="+frozenFee+"&freezeType="+freezeType);
						JSONObject headers=new JSONObject();
						headers.put("Content-Type", "application/x-www-form-urlencoded");
						// Passes tag 1 and this activity's handler, which receives the
						// asynchronous reply.
						HttpClient.postJsonGzip("https://pay.example:443/proxy/alipay/trade",
								headers,param, 1, handler);
						AppointmentDialogs.getInstance().showLoadingView("正在加载...", this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				break;

			default:
				break;
			}
	}
	
			

}
