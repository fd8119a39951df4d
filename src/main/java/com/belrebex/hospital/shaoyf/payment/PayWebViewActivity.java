/*
 * Configures a WebView for the payment page: zoom, wide viewport, overview mode, JavaScript and
 * cookies are turned on, and a PayWebViewClient built with this activity is installed. At the end
 * of onCreate it sends an ACTION_VIEW intent carrying a fixed URI with a custom scheme, so an
 * external app handles it. Nothing is loaded into the WebView here.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

import net.SslConfigurator;

/**
 * 支付宝wedview页
 */
public class PayWebViewActivity extends Activity {

	private WebView webView;

	
	 static final SslConfigurator helper = new SslConfigurator();
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_webview);
		ActivityStack.getInstance().push(this);
		webView = (WebView) findViewById(R.id.paywebivew);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		// Wide viewport together with overview mode opens pages zoomed out to the screen width,
		// and the built-in controls let the user zoom in.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// CookieManager is a shared singleton, so this turns on cookies for the whole app process,
		// not just this WebView.
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		
		//支付宝跳转
		Intent intent = new Intent();        
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=http%3A%2F%2F203.0.113.10%2Fcooperate%2Fgateway.do%3F_input_charset%3DGBK%26amount%3D2.51%26notify_url%3Dhttp%253A%252F%252F203.0.113.20%253A8800%252Fproxy%252Falipay%252Fpost%26order_title%3D%25C9%25DB%25D2%25DD%25B7%25F2%25CF%25EE%25C4%25BF-%25CE%25E5%25CA%25E4%25B2%25E2%25CA%25D4%26out_order_no%3D20140415193731%26out_request_no%3D20140415193731%26partner%3DYOUR_PARTNER_ID%26pay_timeout%3D1d%26product_code%3DFUND_PRE_AUTH%26return_url%3Dalitest%253A%252F%252Fstartapp%252F%253F123456%26scene_code%3DJUNIT-88888888%26sendFormat%3Dnormal%26service%3Dalipay.fund.auth.create.freeze.apply%26sign%3DYOUR_SIGN%26sign_type%3DMD5");   
		intent.setData(content_url); 
		// startActivity throws ActivityNotFoundException when no installed app handles this URI
		// scheme.
		startActivity(intent);
	}
	
	
	//返回上一层
	public void paywebviewback(View v){
		this.finish();
	}
		
	//返回主页
	public void paywebviewhome(View v){
		ActivityStack.getInstance().finishAll();
	}
	

}
