/*
 * Shows one of two hospital sites, chosen by hospitalKey: a banner image, description text, a
 * website URL, a map picture in a WebView, underlined phone numbers and bus-line buttons. onCreate
 * resolves hospitalKey and fills the page through showShaoyifuHospital or showXiashaHospital,
 * which also set pageUrl. It then loads pageUrl, replays a pending floor view through
 * NavigationController and wires the listeners. Phone, URL and visit taps go to small listener
 * classes that hold this activity and read its package-private text views. Bus taps come back to
 * onClick, which starts BusLineSearchDemo with a line name. The static fields are shared by every
 * instance of the class.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import java.io.File;

@SuppressLint("NewApi")
public class Navigation extends Activity implements View.OnClickListener {
    
     /**
      * Hospital selector read by onCreate, onClick and setupBusButtons; only the exact value
      * shaoyifu picks the first site and anything else picks the second. It must be non-null
      * before those methods call equals on it.
      */
     public static String hospitalKey;
     public static String hospitalTitle;
     private LinearLayout qingchunLayout;
     private LinearLayout xiashaLayout;
     /**
      * Static, so every Navigation instance shares one reference; onResume rebinds it, and
      * onDestroy clears it only when it still points at that instance's view.
      */
     static WebView webView;
     TextView phone1Text;
     TextView phone2Text;
     TextView phone3Text;
     TextView phone4Text;
     private TextView contentText;
     /**
      * When floorPending is true or floorMode is 1, onCreate reopens the floor view through
      * NavigationController; when both hold, it is called twice.
      */
     public static boolean floorPending = false;
     static float mapZoom = 0;
     public static int floorMode = 0;
     boolean firstVisit = true;
     /**
      * file: URL of the map picture, set by showShaoyifuHospital or showXiashaHospital and loaded
      * into webView in onCreate.
      */
     String pageUrl;
     /**
      * Read directly by FanwenClicker, UrlClicker and VisitDialListener, which trim its text and
      * use it as the URL.
      */
     TextView urlText;
     TextView totalText;
     private TextView visitText;
     boolean hasLoaded = false;
     private String introText = "示例大学医学院附属示例医院是由香港知名实业家陈某爵士捐资、示例省人民政府配套建设的一所综合性研究型的三级甲类医院。医院位于示例市中心地带，占地100亩。示例医院的目标是建设技术一流、设备一流、服务一流和管理一流的具有国内示范水平的研究型现代化综合性国际医院。";
     private String hospitalDescription = "示例市东区医院（示例大学医学院示例东区医院、示例大学医学院附属示例医院东区院区）位于示例经济技术开发区示例路1号，占地13.1公顷，总建筑面积17.57万平方米，由示例市政府、示例大学医学院附属示例医院和示例经济技术开发区管委会等合作建设，建安投资9.8亿元，定位为市属非营利性股份制医疗机构。";
     private String homeUrl = "http://www.hospital.example";
     private String introUrl = "http://www.hospital.example/html/main/xsyyjj/";
     private ImageView bannerImage;
     
     private void showXiashaHospital(TextView introText) {
       
      bannerImage.setImageResource(R.drawable.xiashayuanqutupian);
      introText.setText(hospitalDescription);
      urlText.setText(introUrl);
      String sdCardPath = Environment.getExternalStorageDirectory()+"/photo/shaoyifuxs.jpg";
      File sdCardPhoto = new File(sdCardPath);
      if(sdCardPhoto.exists()) {
          pageUrl = "file:///"+sdCardPath;
      }else {
          pageUrl = "file:///android_asset/images/xiashashaoyifu.jpg";
      }
     

       
    }
     
    /**
     * Mirrors showXiashaHospital for the shaoyifu site; the parameter shadows the introText field,
     * so this.introText is needed to read the field.
     */
    private void showShaoyifuHospital(TextView introText) {
       
       introText.setText(this.introText);
       urlText.setText(homeUrl);
       bannerImage.setImageResource(R.drawable.top_bottom);
       String sdCardPath = Environment.getExternalStorageDirectory()+"/photo/shaoyifu.jpg";
       File sdCardPhoto = new File(sdCardPath);
       if(sdCardPhoto.exists()) {
           pageUrl = "file:///"+sdCardPath;            
       } else {
           pageUrl = "file:///android_asset/images/shaoyifubenyuan.jpg";
       }
      
    }
    
    public void MyCardClicked(View v) {
        AppState.openMyCard(this);
    }

    /**
     * Same routing as the back key in onKeyDown.
     */
    public void onBackClicked(View v) {
        NavigationController.updateFloorView(this);
    }

    /**
     * Every listed case starts BusLineSearchDemo with a busline extra, and ids outside the switch
     * start nothing. For shaoyifu the lines sent match the labels setupBusButtons writes, so
     * bus_btn06 sends 56. For other keys the layout's own labels stay, and bus_btn06 sends 210.
     */
    @Override
    public void onClick(View v) {       
        Intent intent = new Intent();
        intent.setClass(this, BusLineSearchDemo.class);
        switch(v.getId()) {
        
        case R.id.bus_btn03:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","18" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","525" );
                this.startActivity(intent);
            }
            break;           
            
        case R.id.bus_btn04:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","20" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","223" );
                this.startActivity(intent);
            }            
            break;
            
        case R.id.bus_btn11:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","21" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","566" );
                this.startActivity(intent);
            }            
            break;
            
        case R.id.bus_btn06:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","56" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","210" );
                this.startActivity(intent);
            }            
            break;
            
        case R.id.bus_btn07:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","305" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","401" );
                this.startActivity(intent);
            }            
            break;
            
        case R.id.bus_btn08:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","518" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","320" );
                this.startActivity(intent);
            }            
            break;
            
        case R.id.bus_btn01:
            if(hospitalKey.equals("shaoyifu")){
                intent.putExtra("busline","818" );
                this.startActivity(intent);
            }else{
                intent.putExtra("busline","B1区间" );
                this.startActivity(intent);
            }            
            break;
            
        // bus_btn02 and bus_btn09 send the same line for either key; setupBusButtons hides both
        // for shaoyifu.
        case R.id.bus_btn02:
            intent.putExtra("busline","B1" );
            this.startActivity(intent);
            break;
            
        case R.id.bus_btn09:
          
            
            intent.putExtra("busline","365" );
            this.startActivity(intent);
            break;
        }      
    }
    
    
    /**
     * Needs the layout set first, since findViewById searches it. From busbtn05 on, local names
     * run one behind their ids: busbtn05 is bus_btn06, and so on up to busbtn08, which is
     * bus_btn09.
     */
    public void setupBusButtons(){
        Button busbtn01 = (Button) findViewById(R.id.bus_btn01);
        Button busbtn02 = (Button) findViewById(R.id.bus_btn02);
        Button busbtn03 = (Button) findViewById(R.id.bus_btn03);
        Button busbtn04 = (Button) findViewById(R.id.bus_btn04);
        Button busbtn05 = (Button) findViewById(R.id.bus_btn06);
        Button busbtn06 = (Button) findViewById(R.id.bus_btn07);
        Button busbtn07 = (Button) findViewById(R.id.bus_btn08);
        Button busbtn08 = (Button) findViewById(R.id.bus_btn09);
        Button busbtn11 = (Button) findViewById(R.id.bus_btn11);
        // For shaoyifu five buttons are relabelled and bus_btn08, bus_btn01, bus_btn02 and
        // bus_btn09 are hidden; other keys keep the layout's labels and visibility.
        if(hospitalKey.equals("shaoyifu")){
            busbtn03.setText("18");
            busbtn04.setText("20");
            busbtn11.setText("21");
            busbtn05.setText("56");
            busbtn06.setText("305");
            busbtn07.setVisibility(View.GONE);
            busbtn01.setVisibility(View.GONE);          
            busbtn02.setVisibility(View.GONE);
            busbtn08.setVisibility(View.GONE);
     
        } 
        // Listeners go on all nine buttons whatever their visibility; GONE buttons receive no
        // taps.
        busbtn01.setOnClickListener(this);
        busbtn02.setOnClickListener(this);
        busbtn03.setOnClickListener(this);
        busbtn04.setOnClickListener(this);
        busbtn05.setOnClickListener(this);
        busbtn06.setOnClickListener(this);
        busbtn07.setOnClickListener(this);
        busbtn08.setOnClickListener(this);
        busbtn11.setOnClickListener(this);      
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Registers with ActivityStack, which PoiSearchDemo's home button empties through
        // finishAll.
        ActivityStack.getInstance().push(this);
        hospitalKey = HospitalConfig.getHospitalName(this);
        contentText = (TextView) findViewById(R.id.content_text);
        urlText = (TextView) findViewById(R.id.TvHttpUrl);
        totalText =(TextView) findViewById(R.id.tvZongJi);
        bannerImage = (ImageView)findViewById(R.id.imageView1);
        qingchunLayout =  (LinearLayout) findViewById(R.id.llqingchun);
        xiashaLayout =  (LinearLayout) findViewById(R.id.llxiasha);
        
        phone1Text = (TextView) findViewById(R.id.phone1);
        phone2Text = (TextView) findViewById(R.id.phone2);
        phone3Text = (TextView) findViewById(R.id.phone3);
        phone4Text = (TextView) findViewById(R.id.phone4);
        // Paint.setFlags replaces the paint's whole flag set with the underline flag rather than
        // adding it.
        phone1Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phone2Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phone3Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phone4Text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The hospital from HospitalConfig is the default; an intent with tag true overrides it
        // with its hospitalName extra.
        Intent intent = getIntent();
        boolean tag = intent.getBooleanExtra("tag",false);
        if(tag){
            hospitalKey = intent.getStringExtra("hospitalName");
        }
        // Has to run before webView.loadUrl, because this branch is what sets pageUrl.
        if(hospitalKey.equals("shaoyifu")){
            showShaoyifuHospital(contentText);
            qingchunLayout.setVisibility(View.VISIBLE);
            xiashaLayout.setVisibility(View.GONE);
        }else{
            showXiashaHospital(contentText);
            qingchunLayout.setVisibility(View.GONE);
            xiashaLayout.setVisibility(View.VISIBLE);
        }
 
        // viewState is set to 101 here and again after each floor replay below.
        NavigationController.viewState = 101;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
        
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(pageUrl);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Wide viewport with overview mode opens the picture zoomed out to the screen width, and
        // the built-in controls let the user zoom in.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MapWebViewClient(this));
        if (floorPending) {
            NavigationController.onFloorButtonClicked(this);
            NavigationController.viewState = 101;
        }
        if (floorMode == 1) {
            NavigationController.onFloorButtonClicked(this);
            NavigationController.viewState = 101;
        }
        
        // The phone clickers are offset by one from the text views: phone2Text uses Phone1Clicker,
        // phone3Text uses Phone2Clicker and phone4Text uses Phone3Clicker. Each clicker reads the
        // text view it is attached to.
        phone1Text.setOnClickListener(new CallButtonClickListener(this));
        phone2Text.setOnClickListener(new Phone1Clicker(this));
        phone3Text.setOnClickListener(new Phone2Clicker(this));
        phone4Text.setOnClickListener(new Phone3Clicker(this));
        visitText = (TextView) findViewById(R.id.fanwen);
        // FanwenClicker and UrlClicker both confirm the URL in urlText before acting.
        visitText.setOnClickListener(new FanwenClicker(this));
        urlText.setTextColor(Color.BLACK);
        urlText.setOnClickListener(new UrlClicker(this));
        urlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        totalText.setTextColor(Color.BLACK);
        totalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        totalText.setOnClickListener(new CallConfirmListener(this));
        //公交路线代码
        setupBusButtons();
    }
   
    @Override
    protected void onDestroy() {
        // Clears the shared webView only if it still belongs to this instance, so a newer
        // Navigation's reference survives this one's destruction.
        if (webView != null && webView == findViewById(R.id.webView)) {
            webView = null;
        }
        // Replaces this screen's views, the WebView included, with the xml_null layout before
        // super.onDestroy runs.
        setContentView(R.layout.xml_null); 
        super.onDestroy();
        System.gc();
    }

    public void onFloorButtonClicked(View v) {
        NavigationController.onFloorButtonClicked(this);
    }

    public void onHomeClicked(View v) {
        NavigationController.close(this);
    }

    public void onInformationButtonClicked(View v) {
        NavigationController.onInformationButtonClicked(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The back key is consumed and routed to NavigationController.updateFloorView instead of
        // the default finish; other keys fall through to Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NavigationController.updateFloorView(this);
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void onNearBy(View V) {
        startActivity(new Intent(this,NearBy.class));
    }

    
 
    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }
    
    
    @Override
    protected void onResume() {
        // Rebinds the shared webView to this instance's view each time it comes to the front,
        // since another instance may have replaced it in the meantime.
        webView = (WebView) findViewById(R.id.webView);
        StatService.onResume(this);
        super.onResume();
    }

 
}
