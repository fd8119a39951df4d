/*
 * Shows one department's experts and lets the user pick a schedule and time slot to book. onCreate
 * reads the "category" intent extra and requests that department's experts with
 * HttpClient.getJson, sending the reply to responseHandler. showExpert fills the detail views from
 * the experts array at an index and binds that expert's schedules to conceptListView. viewState
 * records the current screen (100, 103 or 104), and handleBack steps back one level; the back key
 * and the back button both call it. The selection is kept in public static fields, so it outlives
 * this instance and any class can read it; onExpSubmitClicked needs slotId before it opens the
 * confirm dialog.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.AppointmentDialogs;
import net.HttpClient;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.ListViewUtils;
import com.belrebex.hospital.shaoyf.departmentlist.ScheduleAdapter;
import com.belrebex.hospital.shaoyf.general.AppState;

//专家列表Activity
@SuppressLint("HandlerLeak")
public class ZZuExperts extends Activity {
	private ScrollView scrollView;
	LinearLayout container = null;
	TextView detailTitleView;
	RadioGroup radioGroup;
	RadioButton radioButton;
	
	/**
	 * Static, so it keeps pointing at the view from the last onCreate that ran.
	 */
	public static ListView detailListView;
	
	/**
	 * Assigned only in showExpert; handleBack state 103 clears its adapter.
	 */
	public static ListView conceptListView;
	
	//上级科室
	public static String categoryId = null;
    public static String selectedSchedule = null;
	public static String scheduleDate = null;
	public static String slotDate = null;
	public static String scheduleScope = null;
	//专家挂号记录id
	public static String expertRecordId=null;
	//专家id
	public static String expertId=null;
	public static String scheduleStatus = null;

	/**
	 * Appended to bookingGreeting to build the message in the booking confirm dialog.
	 */
	public static String slotText;
	//专家科室id
	public static String departmentId = null;
	
	//状态: 100 专家详情, 103 排班列表, 104 选择时段
	int viewState;
	
	public static String hospitalCode; 
	/**
	 * Set to true when handleBack leaves from state 100; it is package-private and static.
	 */
	static boolean reloadRequired;
	//选中的时间段
	public static String slotId = null;
	public static String bookingGreeting;
	public static int currentIndex = 0;
	
	/**
	 * Expert objects from the response; showExpert reads "id", "name", "title", "speciality",
	 * "departmentId" and "schedules" from each one.
	 */
	JSONArray experts;
	Toast messageToast;
	/**
	 * Raw list that onCreate replaces with a new empty list each time.
	 */
	ArrayList timeSlots;

	public AppointmentDialogs loadingDialog;
	
	public static String slotNumber;

	public static int slotScope;
	
	Context context;
	/**
	 * Schedules array of the expert last passed to showExpert.
	 */
	JSONArray schedules;
	
	@SuppressLint("HandlerLeak")
	public Handler responseHandler = new ExpertHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhuexperts);

		// Pushing onto ActivityStack lets onHomeClicked close this screen through finishAll.
		ActivityStack.getInstance().push(this);
		hospitalCode = HospitalConfig.getHospitalName(this);
		loadingDialog = new AppointmentDialogs();
		
		scrollView = (ScrollView)this.findViewById(R.id.ltSrollview);
		detailTitleView = (TextView)findViewById(R.id.tvExpDetailList);
		detailListView = (ListView)findViewById(R.id.lvExpDetailList);
		
		viewState = 100;
		messageToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        messageToast.setGravity(Gravity.CENTER, 0, 0);
        context = this;
        
        // slotId is static and can still hold a slot from an earlier instance, so it is reset here
        // before any submit check.
        slotId = null;
        timeSlots = new ArrayList();
        categoryId = this.getIntent().getStringExtra("category");
        // The loading view stays up until showExpert, the back key or a failed request dismisses it.
        loadingDialog.showLoadingView("正在加载……", this);
        try {
        	// Any code other than "shaoyifu" goes to the second hospital path. A null
        	// hospitalCode throws here and falls into the catch below; a null categoryId is
        	// concatenated as the text "null".
        	if(hospitalCode.equals("shaoyifu")){
        		HttpClient.getJson("https://s1.hospital.example:8089/proxy/hospitals/cityhospital/departments/"+categoryId+"/experts", null ,150,responseHandler);
        	}else{
        		HttpClient.getJson("https://s1.hospital.example:8089/proxy/hospitals/cityhospitalxs/departments/"+categoryId+"/experts", null ,150,responseHandler);
        	}
        	
		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.dismissLoadingView();
			messageToast.setText("发生了未知错误！");
			messageToast.show();
		}
        
	}
	
	//清理容器中的视图
	public void clearContainer()
	{
		if(container != null)
			container.removeAllViews();
	}
	
	//展示专家信息
	@SuppressWarnings("deprecation")
	public void showExpert(int index)
	{
		// Clears the schedule chosen for the previous expert, so it does not carry over to the one
		// shown now.
		selectedSchedule=null;
		RelativeLayout detailLayout;
		RelativeLayout exportLayout;
		
		try
		{
			ImageView expertImageView = (ImageView)findViewById(R.id.ivExpIamge);
			//专家的id
			expertId = experts.getJSONObject(index).getString("id");
			// The photo is read from external storage at expert/<id>.png; decodeFile returns null
			// when that file is missing or cannot be decoded, and the doctor_big drawable is used
			// then.
			Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/expert/"+ expertId+".png");
			
			if(bmp != null)
				expertImageView.setImageBitmap(bmp);
			else
				expertImageView.setImageResource(R.drawable.doctor_big);
			TextView nameTextView = (TextView)findViewById(R.id.tvExpName);
			TextView titleTextView = (TextView)findViewById(R.id.tvExpTitle);
			TextView introductionTextView = (TextView)findViewById(R.id.tvExpIntroduction);
			
			nameTextView.setText(experts.getJSONObject(index).getString("name"));
			titleTextView.setText(experts.getJSONObject(index).getString("title"));
			//专家id
			expertRecordId=experts.getJSONObject(index).getString("id");
			introductionTextView.setText(experts.getJSONObject(index).getString("speciality"));
			//科室Id
			departmentId=experts.getJSONObject(index).getString("departmentId");
			Log.v("tu", "departmentId:"+departmentId);
			conceptListView=(ListView)findViewById(R.id.lvExpConcentList);
			conceptListView.setVisibility(View.VISIBLE);
			// getJSONArray throws JSONException when the key is missing or is not an array, so
			// control jumps to the catch and leaves the views half filled.
			schedules=experts.getJSONObject(index).getJSONArray("schedules");
			//专家排班信息
			if(schedules!=null){
				conceptListView.setAdapter(new ScheduleAdapter(context, schedules , conceptListView));
			}
			ListViewUtils.fitHeightToContent(conceptListView);
			scrollView.smoothScrollTo(0, 0);
			// The listener gets the activity, so taps on schedule rows can update its state.
			conceptListView.setOnItemClickListener(new ExpertScheduleClickListener(this));
			exportLayout = (RelativeLayout)findViewById(R.id.ltExpConcents);
			detailLayout = (RelativeLayout)findViewById(R.id.ltExpDetail);
			
			// Shows the schedule panel and hides the detail panel; viewState is not changed here.
			exportLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try as well as after a JSONException, so the loading view is removed on
		// both paths.
		loadingDialog.dismissLoadingView();
	}

	//侦听点击事件
	@SuppressWarnings("deprecation")
	View.OnClickListener clickListener = new ExpertSlotClickListener(this);
	@SuppressWarnings("deprecation")
	//注意 最多显示两行,然后点击查看更多
	private void collapseIntro()
	{
		RelativeLayout exportLayout = (RelativeLayout)ZZuExperts.this.findViewById(R.id.ltExpConcents);
		TextView introductionTextView = (TextView)ZZuExperts.this.findViewById(R.id.tvExpIntroduction);
		introductionTextView.setMaxLines(2);
		//点击按钮切换显示
		Button btnMsgPush=(Button)ZZuExperts.this.findViewById(R.id.btnMsgPush);
		Button btnMsgIn=(Button)ZZuExperts.this.findViewById(R.id.btnMsgIn);
		btnMsgPush.setVisibility(View.VISIBLE);
		btnMsgIn.setVisibility(View.INVISIBLE);
		exportLayout.requestLayout();
	}
	
	
	
	
	/**
	 * Moves back one screen according to viewState: 100 clears the selection and finishes, 103
	 * returns to the detail panel, 104 returns to the schedule panel. Any other value does
	 * nothing.
	 */
	public void handleBack(ZZuExperts activity)
	{
		RelativeLayout detailLayout = (RelativeLayout)activity.findViewById(R.id.ltExpDetail);
		RelativeLayout exportLayout = (RelativeLayout)activity.findViewById(R.id.ltExpConcents);
		RelativeLayout paibanLayout = (RelativeLayout)activity.findViewById(R.id.ltExpPaiban);
		
		switch(viewState){
		case 100:
			// Clears the static selection before finishing, so the next instance starts without
			// it.
			selectedSchedule = null;
			scheduleDate = null;
			//专家挂号记录id
			expertRecordId=null;
			scheduleScope = null;
			reloadRequired = true;
			activity.finish();
			break;
		case 103:
			collapseIntro();
			viewState = 100;
			detailLayout.setVisibility(View.VISIBLE);
			exportLayout.setVisibility(View.GONE);
			paibanLayout.setVisibility(View.GONE);
			// Removes the schedule rows, so the next showExpert binds a fresh adapter.
			conceptListView.setAdapter(null);
			break;
		case 104:
			viewState = 103;
			exportLayout.setVisibility(View.VISIBLE);
			// Clearing slotId makes onExpSubmitClicked refuse until a new slot is picked.
			slotId = null;
			paibanLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void onBackClicked(View view)
	{
		handleBack(this);
	}
	public void MyCardClicked(View view)
	{
		AppState.openMyCard(this);
	}
	public void onHomeClicked(View view)
	{
		// Clears the static slot before finishAll closes every stacked activity.
		slotId = null;
    	ActivityStack.getInstance().finishAll();
	}
	//确认就诊信息，提交
	
	public void onExpSubmitClicked(View v)
	{
		// slotId alone gates submission.
		if(slotId == null)
		{
			messageToast.setText("请选择就诊时间");
			messageToast.show();
		}
		else
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			 
			 alertDialog.setTitle("提示");
			 
	        alertDialog.setMessage(bookingGreeting+slotText);

			// Booking goes ahead only from the positive button; the negative button has no
			// listener and just closes the dialog.
			alertDialog.setPositiveButton("确定预约",new SubmitDialogListener(this));
			alertDialog.setNegativeButton("取消预约", null);

			alertDialog.show();
		}
	}
	
	///////////////////////////生命周期//////////////////////////////
	//退出界面
	protected void onDestroy()
	{
		setContentView(R.layout.xml_null);
		super.onDestroy();
		System.gc();
	}
	//手机物理返回键
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 按返回键先将加载对话框取消
			loadingDialog.dismissLoadingView();
			// Returning true consumes the key, so the default back action (finishing) runs only
			// when handleBack itself calls finish in state 100.
			handleBack(this);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	protected void onPause()
	{
		StatService.onPause(this);
		super.onPause();
	}
	protected void onResume()
	{
		StatService.onResume(this);
		super.onResume();
		
		// 读取登录信息
		SharedPreferences sharedPreferences = getSharedPreferences("State", MODE_PRIVATE);
		AppState.userToken = sharedPreferences.getString("token", null);
		AppState.userName = sharedPreferences.getString("user_name", null);
		AppState.password = sharedPreferences.getString("user_password", null);
	}
	
	//显示或隐藏更多信息
		public void onbtnMsgPushClicked(View v)
		{
			RelativeLayout exportLayout = (RelativeLayout)this.findViewById(R.id.ltExpConcents);
			TextView introductionTextView = (TextView)this.findViewById(R.id.tvExpIntroduction);
			
			// Raising the line limit to 100 shows the full intro; onbtnMsgInClicked restores the
			// two-line limit.
			introductionTextView.setMaxLines(100);
			
			Button btnMsgPush=(Button)this.findViewById(R.id.btnMsgPush);
			Button btnMsgIn=(Button)this.findViewById(R.id.btnMsgIn);
			
			btnMsgPush.setVisibility(View.INVISIBLE);
			btnMsgIn.setVisibility(View.VISIBLE);
					
			exportLayout.requestLayout();
		}
		public void onbtnMsgInClicked(View v)
		{
			RelativeLayout exportLayout = (RelativeLayout)this.findViewById(R.id.ltExpConcents);
			TextView introductionTextView = (TextView)this.findViewById(R.id.tvExpIntroduction);
			
			introductionTextView.setMaxLines(2);
			
			Button btnMsgPush=(Button)this.findViewById(R.id.btnMsgPush);
			Button btnMsgIn=(Button)this.findViewById(R.id.btnMsgIn);
			
			btnMsgPush.setVisibility(View.VISIBLE);
			btnMsgIn.setVisibility(View.INVISIBLE);
					
			exportLayout.requestLayout();
		}
	
}
