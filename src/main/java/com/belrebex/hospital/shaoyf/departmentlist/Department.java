/*
 * Shows the hospital's department list as a stack of nested screens inside one activity, and
 * requests the category list in onCreate, with the reply going to DepartmentListHandler through
 * networkHandler. The current depth lives in DepartmentRequests.lastRequestCode, which
 * navigateBack reads to hide one layout and show its parent. Both the back key and the back button
 * route there. Choices such as category, department, schedule slot and period are kept in public
 * static fields, so the handler, listeners and DepartmentRequests can read and write them, and
 * they outlast a single activity instance. The submit and message buttons hand off to
 * DepartmentRequests.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import net.AppointmentDialogs;
import net.HttpClient;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;

/**
 * 科室列表界面
 * 
 */
@SuppressLint("HandlerLeak")
public class Department extends Activity {
	/**
	 * Clear icon for the search box; tapping it is handled by SearchClearListener.
	 */
	private ImageView searchClearIcon;
	/**
	 * Loading dialog shown while the category request runs; onKeyDown dismisses it before each
	 * back step so it does not stay over the parent level.
	 */
	AppointmentDialogs progress;
	JSONArray mainCategories;
	JSONArray detailCategories;
	JSONArray deptList;

	JSONArray paibanList;

	LinearLayout contentLayout = null;

	// RadioButton类集合
	ArrayList radioButtons;
	// RadioButton类
	RadioButton checkedRadio;
	RadioGroup categoryGroup;
	Context context;
	// 提交按钮
	Button btnSubmit;
	// 消息提示框
	Toast toast;

	// 界面标题1：首层科室名称
	TextView tvTitle1;;
	// 界面标题2：二级界面名称
	TextView tvTitle2;
	// 保存第一层科室列表名称
	public static ListView lvFirstClass;
	// 保存二级列表名称
	public static ListView lvSecondClass;
	public static String bookingGreeting;
	public static int categoryPosition;
	/**
	 * These fields are static, so their values carry over from one opening of the screen to the
	 * next unless reset: onCreate resets only lastRequestCode and selectedScheduleId, and the
	 * top-level back step (case 100) clears categoryId, selectedDepartmentId and
	 * appointClassSecondID.
	 */
	public static String jsonError = null;
	static int jsonProcTime = 0;
	public static String categoryId = null;
	public static String selectedDepartmentId = null;
	public static String appointLevel = null;
	public static String appointClassSecondID = null;
	public static String appointDepSecondID = null;

	public static String selectedScheduleId = null;
	public static boolean isPaiban = true;
	public static String appointTypeName = null;
	public static String errorMsg;

	// 当前院区标识
	public static String hospitalCode;
	public static String appointDate;
	// 所选时段（日期、上下午、状态）与所选号源的信息
	public static String periodDate;
	public static String periodScope;
	public static String periodStatus;
	public static String scheduleInfo;
	public static String scheduleNumber;
	public static int scheduleScope;
	public static boolean searchEmpty;

	// 网络线程返回的msg对象像handler发送信息，让其做出相的应的响应
	@SuppressLint("HandlerLeak")
	public Handler networkHandler = new DepartmentListHandler(this);

	EditText seachPuTEditText;
	ListView mListView;

	View.OnClickListener itemClickListener = new DateSelectListener(this);

	/**
	 * 清除单选按钮组
	 */
	public void clearCheckBox() {
		// categoryGroup is not assigned in onCreate, so this check makes clearing a no-op until
		// the group has been set.
		if (categoryGroup != null) {
			categoryGroup.removeAllViews(); // 清除单选按钮组
		}
	}

	/**
	 * 根据当前所在的子界面返回上一层，已在首层时关闭界面
	 * 
	 * @param activity
	 */
	public void navigateBack(Activity activity) {
		// The four layouts are looked up from the given activity on each call; each level shows
		// one of them and hides the others.
		RelativeLayout deptMainLayout = (RelativeLayout) activity.findViewById(R.id.ltDeptMain);
		RelativeLayout deptDetailLayout = (RelativeLayout) activity.findViewById(R.id.ltDeptDetail);
		RelativeLayout deptContentsLayout = (RelativeLayout) activity.findViewById(R.id.ltDeptConcents);
		RelativeLayout deptPaibanLayout = (RelativeLayout) activity.findViewById(R.id.ltDeptPaiban);
		// lastRequestCode is the current screen level. 100 is the top category list, 101 to 103 the
		// category path, and 1 to 3 the search path. Each case goes one level up and stores the
		// parent level.
		switch (DepartmentRequests.lastRequestCode) {
		// Search results back to the top list: the keyboard is hidden, and clearing the search
		// text also fires the DeptSearchWatcher added in onCreate.
		case 1:
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			deptMainLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			lvFirstClass.setVisibility(View.VISIBLE);
			seachPuTEditText.setText("");
			DepartmentRequests.lastRequestCode = 100;
			break;
		// Department contents opened from a search go back to the search result list, not to the
		// second-level category list.
		case 2:
			DepartmentRequests.lastRequestCode = 1;
			deptContentsLayout.setVisibility(View.GONE);
			deptMainLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			break;
		// Same reset as case 103 below, but it returns to the search path's contents level, 2.
		case 3:
			DepartmentRequests.lastRequestCode = 2;
			deptPaibanLayout.setVisibility(View.GONE);
			for (int index = 0; index < radioButtons.size(); index++) {
				((RadioButton) radioButtons.get(index)).setChecked(false);
			}
			selectedScheduleId = null;
			deptContentsLayout.setVisibility(View.VISIBLE);
			break;
		// Leaving the top level closes the screen; the adapter is removed first so the static
		// lvFirstClass does not keep holding the old list after finish.
		case 100:
			categoryId = null;
			selectedDepartmentId = null;
			appointClassSecondID = null;
			lvFirstClass.setAdapter(null);
			activity.finish();
			break;
		// The second-level adapter is dropped, so that list must be filled again the next time a
		// category is opened.
		case 101:
			DepartmentRequests.lastRequestCode = 100;
			deptMainLayout.setVisibility(View.VISIBLE);
			deptDetailLayout.setVisibility(View.GONE);
			lvSecondClass.setAdapter(null);
			break;
		case 102:
			DepartmentRequests.lastRequestCode = 101;
			deptContentsLayout.setVisibility(View.GONE);
			deptDetailLayout.setVisibility(View.VISIBLE);
			break;
		// Leaving the schedule page unchecks every slot button and clears selectedScheduleId, so a slot
		// picked there is not kept when the page is opened again.
		case 103:
			DepartmentRequests.lastRequestCode = 102;
			deptPaibanLayout.setVisibility(View.GONE);
			for (int index = 0; index < radioButtons.size(); index++) {
				((RadioButton) radioButtons.get(index)).setChecked(false);
			}
			selectedScheduleId = null;
			deptContentsLayout.setVisibility(View.VISIBLE);
			break;
		// Any other code leaves the screen as it is, and the back key then does nothing.
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department);
		// Registered so that onHomeClicked can finish it together with the rest of the stack.
		ActivityStack.getInstance().push(this);
		hospitalCode = HospitalConfig.getHospitalName(this);
		// One Toast is created and reused; later messages set its text and show it again,
		// replacing the previous message rather than stacking a new one.
		toast = Toast.makeText(Department.this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		context = this;
		btnSubmit = (Button) findViewById(R.id.btDeptSubmit);
		radioButtons = new ArrayList();

		progress = new AppointmentDialogs();
		// lastRequestCode and the chosen slot (selectedScheduleId) are static and may still hold a deeper
		// level and the slot of an earlier visit, so the top level is set and the slot cleared
		// before anything can call navigateBack or submit.
		DepartmentRequests.lastRequestCode = 100;
		selectedScheduleId = null;
		progress.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", context);
		try {
			JSONObject requestJson = new JSONObject();
			requestJson.put("getPrompt", "true");
			// 按院区请求科室分类
			if (hospitalCode.equals("shaoyifu")) {
				HttpClient.getJson(
						"https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/categories",
						requestJson, 800, networkHandler);
			} else {
				HttpClient.getJson(
						"https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/categories",
						requestJson, 800, networkHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
			toast.show();
		}

		// 界面标题2：二级界面名称
		tvTitle2 = (TextView) findViewById(R.id.tvDeptDetailList);
		// 界面标题1：首层科室名称
		tvTitle1 = (TextView) findViewById(R.id.tvDeptMainList);
		// 保存第一层科室列表名称
		lvFirstClass = (ListView) findViewById(R.id.lvDeptMainList);
		// 保存二级列表名称
		lvSecondClass = (ListView) findViewById(R.id.lvDeptDetailList);

		seachPuTEditText = (EditText) findViewById(R.id.seachPuTEditText);
		mListView = (ListView) findViewById(R.id.searchListView);
		// Typing in the search box is handled by DeptSearchWatcher; mListView holds the matches
		// and is hidden again by navigateBack case 1.
		seachPuTEditText.addTextChangedListener(new DeptSearchWatcher(this));
		// 搜索栏X：清除搜索框
		searchClearIcon = (ImageView) findViewById(R.id.searchPuTEdiTextCancel);
		searchClearIcon.setOnClickListener(new SearchClearListener(this));
	}

	/**
	 * 监听返回键：返回或者科室预约或者退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so the system never finishes the activity on its own; only
		// navigateBack's top level calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			progress.dismissLoadingView();
			navigateBack(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onHomeClicked(View v) {
		ActivityStack.getInstance().finishAll();
	}

	public void onDeptSubmitClicked(View v) {
		DepartmentRequests.onDeptSubmitClicked(this);
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void onBackClicked(View v) {
		navigateBack(this);
	}

	public void onbtnMsgInClicked(View v) {
		DepartmentRequests.onbtnMsgInClicked(this);
	}

	public void onbtnMsgPushClicked(View v) {
		DepartmentRequests.onbtnMsgPushClicked(this);
	}

	/**
	 * 进入个人中心
	 * 
	 * @param v
	 */
	public void MyCardClicked(View v) {
		AppState.openMyCard(this);
	}

	@Override
	protected void onDestroy() {
		// Replaces this screen's views with an empty layout before the activity is torn down.
		setContentView(R.layout.xml_null);
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		SharedPreferences preferences = getSharedPreferences(
				"State", MODE_PRIVATE);
		// Credentials are read again on every resume from the private "State" preferences, so
		// changes made on other screens are picked up; a missing key leaves the AppState field
		// null.
		AppState.userToken = preferences.getString("token", null);
		AppState.userName = preferences.getString("user_name", null);
		AppState.password = preferences.getString("user_password",
				null);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

}
