/*
 * Disease search screen built on a department list. onCreate binds the views, attaches
 * DiseaseSearchWatcher to the search box, shows the loading view and requests the department list,
 * sending the reply to responseHandler. viewState tracks four screens: 100 is the list, 102 the
 * search results, 103 a detail and 104 a sub-item detail. handleBack maps 102 to 100, 103 to 102,
 * 104 to 100, and finishes from 100. The back key and the back button both go through handleBack;
 * page1Layout and page2Layout are swapped as the screens change.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

import org.json.JSONArray;

import net.AppointmentDialogs;
import net.HttpClient;
import com.belrebex.hospital.shaoyf.common.ActivityStack;

/*
*诊后服务
*/

//有疾病搜索功能
public class ZZuSeachDiease extends Activity  {
	
	ArrayList groupNames;
	ArrayList childNames;
	JSONArray symptoms;
	JSONArray diseaseResults;
	JSONArray searchResults;
	int selectedGroup;
	Toast toast;
	EditText searchEdit;
	ListView resultList;
	ExpandableListView expandableList;
	LinearLayout page1Layout;
	LinearLayout page2Layout;
	
	/**
	 * Eleven content views, looked up once in onCreate.
	 */
	TextView contentView1;
	TextView contentView2;
	TextView contentView3;
	TextView contentView4;
	TextView contentView5;
	TextView contentView6;
	TextView contentView7;
	TextView contentView8;
	TextView contentView9;
	TextView contentView10;
	TextView contentView11;
	
	TextView titleView;
	
	//状态: 100 科室列表, 102 搜索结果, 103 详情, 104 子项详情
	int viewState;
	AppointmentDialogs loadingDialog;
	ScrollView rootScroll;
	
	DiseaseExpandableAdapter diseaseAdapter;
	
	/**
	 * Built at field initialisation with a reference to this activity, so responses from the
	 * request in onCreate can update this screen.
	 */
	Handler responseHandler = new DiseaseListPanel(this);
	
	///////////////////////////生命周期//////////////////////////////
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachdiease);
		// Pushed onto ActivityStack so the home button's finishAll also closes it.
		ActivityStack.getInstance().push(this);
                
                rootScroll = (ScrollView)this.findViewById(R.id.sroll);
		groupNames = new ArrayList();
		childNames = new ArrayList();
		
		searchEdit = (EditText)this.findViewById(R.id.diseaseEdit);
		resultList = (ListView)this.findViewById(R.id.diseaseList);
		expandableList = (ExpandableListView)this.findViewById(R.id.diseaseListName);
		page1Layout = (LinearLayout)this.findViewById(R.id.ll1);
		page2Layout = (LinearLayout)this.findViewById(R.id.ll2);

		contentView1 = (TextView)this.findViewById(R.id.tvContent1);
		contentView2 = (TextView)this.findViewById(R.id.tvContent2);
		contentView3 = (TextView)this.findViewById(R.id.tvContent3);

		contentView4 = (TextView)this.findViewById(R.id.tvContent4);
		contentView5 = (TextView)this.findViewById(R.id.tvContent5);
		contentView6 = (TextView)this.findViewById(R.id.tvContent6);

		contentView7 = (TextView)this.findViewById(R.id.tvContent7);
		contentView8 = (TextView)this.findViewById(R.id.tvContent8);
		contentView9 = (TextView)this.findViewById(R.id.tvContent9);

		contentView10 = (TextView)this.findViewById(R.id.tvContent10);
		contentView11 = (TextView)this.findViewById(R.id.tvContent11);
		
		titleView = (TextView)this.findViewById(R.id.tvTitle);
		
		loadingDialog = new AppointmentDialogs();

		viewState = 100;
		toast = Toast.makeText(this, "", 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        
        
        
        // The watcher gets the activity, so edits to the search box can drive the search state.
        searchEdit.addTextChangedListener(new DiseaseSearchWatcher(this));

        try
        {
        	loadingDialog.showLoadingView("正在加载。。。。", this);
           
           // The third argument is 3 here, where ZZuExperts passes 150.
           HttpClient.getJson("https://s1.hospital.example:8089/proxy/intelligentTriage/getAllFZDepartmentList/", null, 3, responseHandler);
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
	}
	

	//其他返回处理
	public void handleBack()
	{
		switch(viewState){
		case 100:
			finish();
			break;
		// Going from the results back to the list swaps the results view for the expandable list.
		case 102:
			viewState = 100;
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.GONE);
			expandableList.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			// setText("") also triggers the registered TextWatcher, so the watcher sees the box
			// emptied.
			searchEdit.setText("");
			break;
		// Going from a detail back to the results keeps the search text, so the earlier result
		// list is shown again with the default title.
		case 103:
			viewState = 102;
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.GONE);
			expandableList.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			titleView.setText("诊后服务");
			break;
		case 104:
			// A sub-item detail returns straight to the list, not to the results, and the list
			// views' visibility is left as it was.
			viewState = 100;
			page1Layout.setVisibility(View.VISIBLE);
			page2Layout.setVisibility(View.GONE);
			titleView.setText("诊后服务");
			break;
		default:
			break;
		}
	}
	//手机物理返回键
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack();
			// Returning true consumes the key, so the activity finishes only when handleBack calls
			// finish in state 100.
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
		
	public void onzhenhouBack(View view){
		handleBack();
	}
	public void onzhenhouHome(View view){
		ActivityStack.getInstance().finishAll();
	}
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}
	
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
