/*
 * Runs an appointment screen where the user browses departments, experts and doctors and picks a
 * schedule slot, all inside one activity by showing and hiding overlapping layouts. onCreate reads
 * the launch extras and sends one of two HTTP requests: the doctor list (code 802) outside
 * appointment mode, or the department categories (code 801) in it. Replies go to the
 * ExpertsMessageHandler, and the show methods fill detail panels from the JSON arrays stored on
 * this activity. Navigation depth is held in the static ExpertsNavigator.viewState; handleBack
 * maps each state to the panels to reveal and to its parent state. Selections such as doctorId,
 * scheduleId and selectedDepartmentId are static, so the listener and handler classes share them
 * and they outlive an instance until cleared.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.BitmapDecoder;
import com.belrebex.hospital.shaoyf.common.ExpertImageLoader;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.ListViewUtils;
import com.belrebex.hospital.shaoyf.departmentlist.ScheduleAdapter;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;
import net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线预约里人员选择模块Activity,(专家列表)
 */
@SuppressLint("HandlerLeak")
public class Experts extends Activity {
	/**
	 * 科室ID
	 */
	public static String departmentId = null;

	/**
	 * 医院id
	 */
	public static String hospitalId;

	/**
	 * Set to null by showExpert, showDoctor and showDoctorSummary, and by the back step that
	 * finishes the activity.
	 */
	public static String currentExpertId = null;

	/**
	 * Cleared only when back is pressed in the top state 100.
	 */
	public static String currentDoctorId = null;

	/**
	 * 显示详情的列表
	 */
	public static ListView detailListView;

	/**
	 * Bound in onCreate to the lvDateListview list of the date schedule panel.
	 */
	public static ListView dateListView;

	public static String headerText;

	public static String departmentName;

	/**
	 * 医生名称
	 */
	public static String expertName;

	/**
	 * Raw list created fresh in each onCreate.
	 */
	ArrayList items;

	JSONArray departmentArray;
	JSONArray categoryArray;

	public static String appointTime = null;

	/**
	 * Selected schedule; reset to null in onCreate, onHomeClicked, on leaving the activity, and on
	 * backing out of state 104.
	 */
	public static String scheduleId = null;

	/** 选中排班的时段(上午0 下午1)和状态 */
	public static String scheduleScope, scheduleStatus;

	/** 选中号源的序号、时段和就诊信息 */
	public static String appointNumber, visitInfo;
	/**
	 * Stored as an int, while the matching schedule period scheduleScope is a String.
	 */
	public static int appointScope;

	/**
	 * 专家医生ID
	 */
	public static String doctorId = null;

	/**
	 * 存放进入科室看到的专家数据
	 */
	JSONArray expertsArray;

	/**
	 * 医生列表数据
	 */
	JSONArray doctorsArray;

	/**
	 * 存放详情中单个专家数据
	 */
	JSONObject doctorObject;

	/** 单个专家出诊时间表 */
	JSONArray schedulesArray;

	/** 选中的专家ID */
	public static String expertIdSelected = null;

	public static String selectedTime = null;

	public static String selectedTag = null;
	/**
	 * 选中的医生科室id
	 * */
	public static String selectedDepartmentId = null;

	/**
	 * Taken from the "isAppiont" launch extra. When false, onCreate requests the doctor list
	 * instead of the categories. It also decides whether back from state 102 returns to 100 or
	 * 101.
	 */
	static boolean isAppointment;

	/** 1 科室列表 3 名医预约 */
	public static int pageType = 0;

	/**
	 * Search result data, kept apart from the main list arrays.
	 */
	JSONArray searchArray;

	/**
	 * Top-level list; its adapter is cleared when the activity finishes from state 100.
	 */
	public static ListView mainListView;
	/**
	 * Department doctor list shown in panel ltExpMain1; its adapter is cleared on back from state
	 * 101.
	 */
	public static ListView mainListView1;
	public static ListView mainListView2;
	/**
	 * Schedule list of a doctor. onCreate binds it outside appointment mode, and showDoctorDetail
	 * and showDoctorSummary bind it again.
	 */
	public static ListView concentListView;
	TextView tvMainList, tvMainList1, tvMainList2, tvDetailList;
	Toast toast;
	private Button dateAppointButton, doctorAppointButton;

	private LinearLayout llayout2, llayout3, llayout4, llayout5;
	LinearLayout llayout1;
	/**
	 * 搜索栏
	 */
	RelativeLayout searchLayout;
	EditText searchEditText;

	LinearLayout topLayout;
	ListView searchListView;
	ImageView searchCancel;
	RadioGroup radioGroup;
	RadioButton radioButton;
	/**
	 * Shared loading dialog. The show methods dismiss it after a detail panel is filled, and the
	 * back key dismisses it before navigating.
	 */
	public AppointmentDialogs appointmentDialogs;// 加载数据框

	private TextView tvName1;
	TextView tvName2, tvName3, tvName4, tvName5;
	TextView titleText; // 页面标题

	/**
	 * Static, so its value survives between instances of this activity.
	 */
	public static int pageIndex;
	int lastState;
	int lastMode;

	TextView tvAppointOne;

	String searchKeyword;

	/** 专家医生个人资料 */
	private ScrollView scrollView;

	/**
	 * Stays null unless assigned outside this class; clearContentLayout checks for that.
	 */
	LinearLayout contentLayout = null;

	/**
	 * onDoctorAppoint sets it to 1 and onDateAppoint sets it to 2. The default of 2 matches the
	 * date button being drawn as selected in onCreate.
	 */
	int appointType = 2; // 1 按医生预约 2按科室预约

	/**
	 * Assigned in onCreate; the dialogs and the ScheduleAdapter instances are created with it.
	 */
	Context context;

	boolean initialized = true;

	// 接收是否是从科室列表进入的
	boolean isDepartmentDoctor = false;

	/**
	 * Receives every HTTP reply sent from this class, told apart by request code: 180 for date
	 * schedules, 801 for categories and 802 for the doctor list.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new ExpertsMessageHandler(this);

	/**
	 * One shared listener instance for schedule tags, built with this activity.
	 */
	View.OnClickListener clickListener = new ScheduleTagClickListener(this);

	/**
	 * 读取Intent中传过来的参数
	 */
	private void readIntentExtras() {
		// If the intent or its extras are missing, the method returns early and isDepartmentDoctor
		// keeps its default of false.
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		// Bundle.getBoolean returns false when the key is absent.
		isDepartmentDoctor = bundle.getBoolean("departmentDoctor");
	}
	
	/**
	 * 请求数据－－科室日期排班列表
	 */
	final void requestSchedules() {
		try {
			// The body is the selectedDepartmentId stored by the last show method, under the key
			// "depid".
			JSONObject params = new JSONObject();
			params.put("depid", selectedDepartmentId);// 并点击的科室ID
			// Any hospital id other than "shaoyifu" is sent to the branch hospital endpoint.
			// The request code 180 tells the handler that the reply is the department's date
			// schedule.
			if (hospitalId.equals("shaoyifu")) {
				HttpClient
						.getJson(
								"https://s1.hospital.example:8089/proxy/hospitals/mainhospital/getAppointmentTimeByDepartmentId",
								params, 180, handler);
			} else {
				HttpClient
						.getJson(
								"https://s1.hospital.example:8089/proxy/hospitals/branchhospital/getAppointmentTimeByDepartmentId",
								params, 180, handler);

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 更新标题显示内容
	 */
	private void updateTitle() {
		// Only page type 1 has its title reset; other page types keep the current title text.
		if (pageType == 1) {
			titleText.setText("科室列表");
		}
	}

	/**
	 * 创建排班列表页头文件
	 * 
	 * @return返回创建的View
	 */
	final View createScheduleHeader() {
		// Both column captions use white text so they stand out on the table header backgrounds.
		int upText = Color.parseColor("#ffffff");
		int downText = Color.parseColor("#ffffff");
		// Inflates the same item layout as the date rows and fills it with column captions and
		// header drawables instead of data.
		View createView = LayoutInflater.from(this).inflate(
				R.layout.listview_item_doctor_date, null);
		TextView tvTime, tvSw, tvXw;
		tvTime = (TextView) createView.findViewById(R.id.dateTime);
		tvSw = (TextView) createView.findViewById(R.id.swNum);
		tvXw = (TextView) createView.findViewById(R.id.xwNum);
		tvTime.setText("时间");
		tvSw.setText("上午");
		tvXw.setText("下午");
		tvSw.setTextColor(upText);
		tvXw.setTextColor(downText);
		tvTime.setBackgroundResource(R.drawable.tablesj);
		tvSw.setBackgroundResource(R.drawable.tablesw);
		tvXw.setBackgroundResource(R.drawable.tablexw);

		return createView;
	}

	/**
	 * Layout click handler that hands off to AppState.openMyCard with this activity.
	 */
	public void MyCardClicked(View view) {
		AppState.openMyCard(this);
	}

	/**
	 * 清空专家列表
	 */
	public void clearContentLayout() {
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
	}

	/**
	 * 返回处理：根据当前状态切换显示的界面
	 */
	public void handleBack(Experts v) {

		// The panels are looked up on the activity passed in. Both callers pass this, so the
		// lookups through v and through this find the same views.
		RelativeLayout expMain = (RelativeLayout) v
				.findViewById(R.id.ltExpMain);
		RelativeLayout expMain1 = (RelativeLayout) v
				.findViewById(R.id.ltExpMain1);
		RelativeLayout expMain2 = (RelativeLayout) v
				.findViewById(R.id.ltExpDetail);
		RelativeLayout expMain3 = (RelativeLayout) v
				.findViewById(R.id.ltExpConcents);
		RelativeLayout expMain4 = (RelativeLayout) v
				.findViewById(R.id.ltExpPaiban);

		RelativeLayout expMain5 = (RelativeLayout) findViewById(R.id.ltAppointOne);
		RelativeLayout expMain6 = (RelativeLayout) findViewById(R.id.ltAppointConcents);
		InputMethodManager manager;
		// Each case hides the current panel, reveals the previous one, and sets viewState to the
		// parent state. For example, 260 goes to 240, then 230, then 220, then 101, then 100.
		// State 100 finishes the activity. Unlisted states fall to default, so back does nothing.
		switch (ExpertsNavigator.viewState) {
		case 1:

			// The soft keyboard is hidden using the decor view's window token before the search
			// results are closed.
			manager = ((InputMethodManager) v
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			searchListView.setVisibility(View.GONE);
			// setText("") also fires the SearchTextWatcher registered in onCreate.
			searchEditText.setText("");
			expMain.setVisibility(View.VISIBLE); // 医院主界面
			mainListView.setVisibility(View.VISIBLE);
			ExpertsNavigator.viewState = 100;
			break;
		case 2:
			// Leaves the doctor panel and returns to the search results; that is why
			// showDoctorDetail sets state 2.
			llayout1.setVisibility(View.VISIBLE);
			concentListView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.ltExpConcents))
					.setVisibility(View.GONE);
			ExpertsNavigator.viewState = 1;
			break;
		case 3:
			expMain4.setVisibility(View.GONE);
			expMain3.setVisibility(View.VISIBLE);
			ExpertsNavigator.viewState = 2;
			break;
		case 4:
			manager = ((InputMethodManager) v
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			mainListView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
			searchEditText.setText("");
			ExpertsNavigator.viewState = 100;
			break;

		case 5:
			ExpertsNavigator.viewState = 4;
			searchLayout.setVisibility(View.VISIBLE);
			mainListView.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			expMain3.setVisibility(View.GONE);
			break;
		case 100:

			// These selections are static, so they are cleared here; otherwise the next launch of
			// this screen would start with the old doctor and schedule.
			currentExpertId = null;
			currentDoctorId = null;
			doctorId = null;
			scheduleId = null;
			isAppointment = true;
			mainListView.setAdapter(null);
			v.finish();
			break;

		case 101:
			ExpertsNavigator.viewState = 100;
			expMain.setVisibility(View.VISIBLE); // 医院主界面
			searchLayout.setVisibility(View.VISIBLE);
			expMain1.setVisibility(View.GONE);
			expMain2.setVisibility(View.GONE);
			mainListView1.setAdapter(null);
			updateTitle();
			break;
		case 102:
			// Outside appointment mode, back returns to state 100 and the main panel. In
			// appointment mode, it returns to state 101 and the ltExpMain1 list.
			if (!isAppointment) {
				ExpertsNavigator.viewState = 100;
				expMain.setVisibility(View.VISIBLE); // 医院主界面
				searchLayout.setVisibility(View.VISIBLE);
				expMain2.setVisibility(View.GONE);
				updateTitle();
			} else {
				ExpertsNavigator.viewState = 101;
				expMain2.setVisibility(View.GONE);
				expMain1.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
			}
			detailListView.setAdapter(null);
			break;
		case 103:
			// The navigator is called first, so the viewState of 102 set afterwards overrides any
			// state it sets.
			ExpertsNavigator.onbtnMsgInClicked(this);
			ExpertsNavigator.viewState = 102;
			expMain2.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			expMain3.setVisibility(View.GONE);
			// Screens opened from the department list keep the title text and never show the top
			// bar here.
			if (!isDepartmentDoctor) {
				topLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
			}
			concentListView.setAdapter(null);
			// Page type 1 shows the search bar again and restores the doctor list title.
			if (pageType == 1) {
				searchLayout.setVisibility(View.VISIBLE);
				titleText.setText("医师列表");
			}

			break;

		case 220:
			ExpertsNavigator.viewState = 101;
			titleText.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			expMain5.setVisibility(View.GONE);
			expMain1.setVisibility(View.VISIBLE);
			break;
		case 230:

			ExpertsNavigator.viewState = 220;

			if (!isDepartmentDoctor) {
				titleText.setVisibility(View.GONE);
				topLayout.setVisibility(View.VISIBLE);
			}
			expMain2.setVisibility(View.GONE);
			expMain5.setVisibility(View.VISIBLE);

			break;
		case 240:
			ExpertsNavigator.viewState = 230;
			expMain6.setVisibility(View.GONE);
			expMain2.setVisibility(View.VISIBLE);
			break;
		case 260:
			ExpertsNavigator.viewState = 240;
			expMain4.setVisibility(View.GONE);
			expMain6.setVisibility(View.VISIBLE);

			break;
		case 104:
			ExpertsNavigator.viewState = 103;
			expMain3.setVisibility(View.VISIBLE);
			// The slot picked on the schedule panel is dropped, so going back does not carry it
			// forward.
			scheduleId = null;
			expMain4.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

			break;

		default:
			break;
		}
	}

	/**
	 * 显示专家内容
	 * @param rowNum
	 */
	public void showExpert(int rowNum) {

		// Reads row rowNum of expertsArray. An index out of range makes getJSONObject throw
		// JSONException, which skips the rest of the filling; the loading dialog is still
		// dismissed after the catch.
		currentExpertId = null;
		try {

			ImageView bgdImageView = (ImageView) findViewById(R.id.imvExpIamge);
			expertIdSelected = expertsArray.getJSONObject(rowNum).getString(
					"expertId");
			// Avatars are looked up as files named by expertId plus ".png" under the external
			// storage "expert" folder. decodeFile returns null when the file is missing, and then
			// doctor_big is shown.
			Bitmap bitmap = BitmapFactory
					.decodeFile(Environment.getExternalStorageDirectory()
							+ "/expert/" + expertIdSelected + ".png");
			if (bitmap != null) {
				bgdImageView.setImageBitmap(bitmap);
			} else {
				bgdImageView
						.setImageResource(R.drawable.doctor_big);
			}
			TextView tvName = (TextView) findViewById(R.id.tvExpName);
			TextView tvTitle = (TextView) findViewById(R.id.tvExpTitle);
			TextView tvIntroduction = (TextView) findViewById(R.id.tvExpIntroduction);
			TextView Departname = (TextView) findViewById(R.id.departName);
			String departmName = expertsArray.getJSONObject(rowNum).getString(
					"departmentName");
			Departname.setText(departmName);
			tvName.setText(expertsArray.getJSONObject(rowNum).getString(
					"expertName"));
			tvTitle.setText(expertsArray.getJSONObject(rowNum).getString(
					"title"));
			doctorId = expertsArray.getJSONObject(rowNum).getString("expertId");

			String speciality = expertsArray.getJSONObject(rowNum).getString(
					"speciality");
			// getString turns a JSON null into the text "null", so that literal is compared here
			// and shown as an empty introduction.
			if (!("null").equals(speciality)) {
				tvIntroduction.setText(speciality);
			} else {
				tvIntroduction.setText("");
			}

			// requestSchedules sends this value as "depid", so it must be set before the date
			// schedule is requested.
			selectedDepartmentId = expertsArray.getJSONObject(rowNum)
					.getString("departmentId");
			// The submit listener is rebuilt on each call so that it holds this activity.
			findViewById(R.id.btnSelectHaoYuan)
					.setOnClickListener(new ScheduleSubmitClickListener(this));
			RelativeLayout expMain6 = (RelativeLayout) findViewById(R.id.ltAppointConcents);
			RelativeLayout expMain3 = (RelativeLayout) findViewById(R.id.ltExpDetail);
			expMain6.setVisibility(View.VISIBLE);
			expMain3.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether or not the JSON reads succeeded.
		appointmentDialogs.dismissLoadingView();
	}

	/**
	 * 显示医生内容
	 * @param rowNum
	 */
	public void showDoctor(int rowNum, ListView listView) {
		// Only page type 1 renames the title; other types keep the current title.
		if (pageType == 1) {
			titleText.setText("医师详情");
		}
		currentExpertId = null;
		try {

			ImageView ivExpertImage = (ImageView) findViewById(R.id.ivExpIamge);

			String showExpertName = doctorsArray.getJSONObject(rowNum)
					.getString("expertName");

			// 头像按本行医生名称读取
			Bitmap bitmap = BitmapDecoder.decodeFile(
					Environment.getExternalStorageDirectory() + "/expert/"
							+ showExpertName + ".png");

			if (bitmap != null) {
				ivExpertImage.setImageBitmap(bitmap);
			} else {
				// If there is no local file, the loader is asked by doctor name. A bitmap returned
				// at once is shown; if the result is null, doctor_big is shown. The callback holds
				// the same ImageView.
				try {
					String s = "https://s1.hospital.example:8089/proxy/additional/";

					ExpertImageLoader imageLoader = new ExpertImageLoader(s);
					ExpertAvatarCallback callback = new ExpertAvatarCallback(
							this, ivExpertImage);

					Bitmap bitmap1 = imageLoader.loadBitmap(showExpertName,
							callback);
					if (bitmap1 != null) {
						ivExpertImage.setImageBitmap(bitmap1);

					} else {
						ivExpertImage
								.setImageResource(R.drawable.doctor_big);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/* 隐藏主标题栏 */
			findViewById(R.id.linear_Top).setVisibility(View.GONE);

			TextView doctorSpeciality = (TextView) findViewById(R.id.doctorSpeciality);
			// The high line limit lets a long speciality text show in full.
			doctorSpeciality.setMaxLines(500);

			RelativeLayout mzLayout;
			mzLayout = (RelativeLayout) findViewById(R.id.relMenzheng);
			// This view hides the outpatient section and both message buttons.
			mzLayout.setVisibility(View.GONE);

			Button btnOnLinePush = (Button) findViewById(R.id.btnMsgPush);
			Button btnOnLineIn = (Button) findViewById(R.id.btnMsgIn);
			btnOnLinePush.setVisibility(View.GONE);
			btnOnLineIn.setVisibility(View.GONE);

			TextView doctorNameTextView = (TextView) findViewById(R.id.doctorName);

			TextView dcotorTitleTextView = (TextView) findViewById(R.id.dcotorTitle);
			TextView tvExpIntroductionTextView = (TextView) findViewById(R.id.tvExpIntroduction);
			TextView doctorNums = (TextView) findViewById(R.id.tvTextView4);

			// Stored in the static field so other classes can read the name of the doctor being
			// shown.
			expertName = showExpertName;
			doctorNameTextView.setText(expertName);
			doctorSpeciality.setText(doctorsArray.getJSONObject(rowNum)
					.getString("speciality"));
			dcotorTitleTextView.setText(doctorsArray.getJSONObject(rowNum)
					.getString("title"));
			String temp = doctorsArray.getJSONObject(rowNum).getString(
					"description");
			Log.i("msg", "---------专家描述：" + temp);
			tvExpIntroductionTextView.setText(temp);

			// Unlike showDoctorDetail, this method leaves viewState unchanged.
			RelativeLayout expMain3 = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout expMain2 = (RelativeLayout) findViewById(R.id.ltExpDetail);

			expMain3.setVisibility(View.VISIBLE);
			expMain2.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		appointmentDialogs.dismissLoadingView();

	}

	/**
	 * 显示医生内容，用于专家列表点击详情
	 */
	public void showDoctorDetail() {
		// Works from the single doctorObject rather than a row of an array. It uses the keys "id"
		// and "name", where showExpert uses "expertId" and "expertName".
		try {

			ImageView bgdImageView = (ImageView) findViewById(R.id.ivExpIamge);

			expertIdSelected = doctorObject.getString("id");

			// Looks up the local avatar by name; if that fails, it falls back to the loader below
			// with a DoctorAvatarCallback.
			Bitmap bitmap = BitmapDecoder.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/expert/"
					+ doctorObject.getString("name")
					+ ".png");

			if (bitmap != null) {
				bgdImageView.setImageBitmap(bitmap);
			} else {
				String s = "https://s1.hospital.example:8089/proxy/additional/";

				ExpertImageLoader imageLoader = new ExpertImageLoader(s);
				DoctorAvatarCallback callback = new DoctorAvatarCallback(this,
						bgdImageView);

				Bitmap bitmap1 = imageLoader.loadBitmap(
						doctorObject.getString("name"), callback);
				if (bitmap1 != null) {
					bgdImageView.setImageBitmap(bitmap1);

				} else {
					bgdImageView
							.setImageResource(R.drawable.doctor_big);
				}

			}
			TextView tvName = (TextView) findViewById(R.id.tvExpName);
			TextView tvTitle = (TextView) findViewById(R.id.tvExpTitle);
			TextView tvIntroduction = (TextView) findViewById(R.id.tvExpIntroduction);
			tvName.setText(doctorObject.getString("name"));
			tvTitle.setText(doctorObject.getString("title"));
			doctorId = doctorObject.getString("id");
			tvIntroduction.setText(doctorObject.getString("speciality"));
			selectedDepartmentId = doctorObject.getString("departmentId");

			concentListView = (ListView) findViewById(R.id.lvExpConcentList);

			concentListView.setVisibility(View.VISIBLE);
			// getJSONArray throws JSONException when "schedules" is absent or not an array, which
			// jumps to the catch and skips the panel switch.
			schedulesArray = doctorObject.getJSONArray("schedules");
			if (schedulesArray != null) {
				concentListView.setAdapter(new ScheduleAdapter(context,
						schedulesArray, concentListView));
			}

			// Sets the list height from its rows, and the next step scrolls the page back to the
			// top so the doctor header is visible first.
			ListViewUtils.fitHeightToContent(concentListView);

			scrollView.smoothScrollTo(0, 0);
			// 排班列表的item监听事件
			concentListView.setOnItemClickListener(new ScheduleBookClickListener(this));

			RelativeLayout expMain3 = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout expMain2 = (RelativeLayout) findViewById(R.id.ltExpDetail);
			expMain3.setVisibility(View.VISIBLE);
			expMain2.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

			// State 2 makes back return to the search results through case 2 of handleBack.
			ExpertsNavigator.viewState = 2;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		appointmentDialogs.dismissLoadingView();

	}

	/**
	 * 显示医生内容及排班
	 * @param rowNum
	 */
	public void showDoctorSummary(int rowNum) {
		// Same layout as showExpert, but the data comes from doctorsArray with the keys "id" and
		// "name". The avatar file is named by id and has no network fallback.
		currentExpertId = null;
		try {

			ImageView bgdImageView = (ImageView) findViewById(R.id.ivExpIamge);
			expertIdSelected = doctorsArray.getJSONObject(rowNum).getString(
					"id");
			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/expert/"
					+ expertIdSelected + ".png");
			if (bitmap != null) {
				bgdImageView.setImageBitmap(bitmap);
			} else {
				bgdImageView
						.setImageResource(R.drawable.doctor_big);
			}
			TextView tvName = (TextView) findViewById(R.id.tvExpName);
			TextView tvTitle = (TextView) findViewById(R.id.tvExpTitle);
			TextView tvIntroduction = (TextView) findViewById(R.id.tvExpIntroduction);
			tvName.setText(doctorsArray.getJSONObject(rowNum).getString("name"));
			tvTitle.setText(doctorsArray.getJSONObject(rowNum).getString(
					"title"));
			doctorId = doctorsArray.getJSONObject(rowNum).getString("id");
			String speciality = doctorsArray.getJSONObject(rowNum).getString(
					"speciality");
			// A JSON null arrives as the text "null" and is shown as an empty introduction.
			if (!("null").equals(speciality)) {
				tvIntroduction.setText(speciality);
			} else {
				tvIntroduction.setText("");
			}
			// Stored for the schedule request, like the other show methods do.
			selectedDepartmentId = doctorsArray.getJSONObject(rowNum)
					.getString("departmentId");

			concentListView = (ListView) findViewById(R.id.lvExpConcentList);

			concentListView.setVisibility(View.VISIBLE);
			schedulesArray = doctorsArray.getJSONObject(rowNum).getJSONArray(
					"schedules");

			if (schedulesArray != null) {
				concentListView.setAdapter(new ScheduleAdapter(context,
						schedulesArray, concentListView));
			}

			ListViewUtils.fitHeightToContent(concentListView);

			scrollView.smoothScrollTo(0, 0);
			// 小列表的 item 监听事件
			concentListView.setOnItemClickListener(new SummaryScheduleClickListener(this));
			RelativeLayout expMain3 = (RelativeLayout) findViewById(R.id.ltExpConcents);
			RelativeLayout expMain2 = (RelativeLayout) findViewById(R.id.ltExpDetail);
			expMain3.setVisibility(View.VISIBLE);
			expMain2.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		appointmentDialogs.dismissLoadingView();
	}

	/**
	 * 返回
	 */
	public void onBackClicked(View v) {
		handleBack(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts);

		// Read first, so isDepartmentDoctor is set before any back handling.
		readIntentExtras();
		// Registered so that onHomeClicked can close it through finishAll.
		ActivityStack.getInstance().push(this);

		// hospitalId chooses between the main and branch endpoints in this method and in
		// requestSchedules.
		hospitalId = HospitalConfig.getHospitalName(this);
		titleText = ((TextView) findViewById(R.id.tvExp));

		scrollView = (ScrollView) findViewById(R.id.ltSrollview);
		topLayout = (LinearLayout) findViewById(R.id.linear_Top);
		appointmentDialogs = new AppointmentDialogs();
		// viewState is static and may still hold a state from an earlier instance, so it starts
		// again at the top state.
		ExpertsNavigator.viewState = 100;
		// One centred toast is created here and reused for errors by changing its text.
		toast = Toast.makeText(Experts.this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		dateAppointButton = (Button) findViewById(R.id.btn_DateAppoint);
		dateAppointButton.setBackgroundResource(R.drawable.yselect);
		doctorAppointButton = (Button) findViewById(R.id.btn_DoctorAppoint);
		tvAppointOne = (TextView) findViewById(R.id.tvAppointOne);

		context = this;
		scheduleId = null;
		items = new ArrayList();
		isAppointment = true;

		// Overwrites the true set just above with the launch extra; a missing key gives false.
		isAppointment = getIntent().getExtras().getBoolean("isAppiont");

		appointmentDialogs.showLoadingView("正在加载……", context);
		searchListView = (ListView) findViewById(R.id.searchLietView);

		tvName1 = (TextView) findViewById(R.id.tvName1);
		tvName2 = (TextView) findViewById(R.id.tvName2);
		tvName3 = (TextView) findViewById(R.id.tvName3);
		tvName4 = (TextView) findViewById(R.id.tvName4);
		tvName5 = (TextView) findViewById(R.id.tvName5);
		// Doctor list mode hides the schedule captions and the schedule list. It requests the
		// doctor list with the hospitalName saved in the "State" preferences, or "mainhospital" if
		// none is saved.
		if (!isAppointment) {
			/* 医生列表 */
			concentListView = (ListView) findViewById(R.id.lvExpConcentList);
			TextView tvFlag1 = (TextView) findViewById(R.id.tvTextView1);
			TextView tvFlag2 = (TextView) findViewById(R.id.tvTextView2);
			tvFlag1.setVisibility(View.GONE);
			tvFlag2.setVisibility(View.GONE);
			concentListView.setVisibility(View.GONE);

			try {
				JSONObject jsonArray = new JSONObject();
				jsonArray.put(
						"hospitalName",
						HospitalConfig.getString(this, "State", "hospitalName", "mainhospital"));
				HttpClient
						.getJson(
								"https://s1.hospital.example:8089/proxy/hospitals/mainhospital/getDepartmentDoctorList",
								jsonArray, 802, handler);

			} catch (Exception e1) {
				e1.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}

		} else {
			// Appointment mode hides the other pair of captions and the chm image, then requests
			// the department categories with no body.
			TextView tvFlag1 = (TextView) findViewById(R.id.tvTextView3);
			TextView tvFlag2 = (TextView) findViewById(R.id.tvTextView4);
			ImageView chm = (ImageView) findViewById(R.id.chm);
			chm.setVisibility(View.GONE);
			tvFlag1.setVisibility(View.GONE);
			tvFlag2.setVisibility(View.GONE);

			if (pageType == 3) {
				tvName1.setText("名医介绍");
			}

			try {
				if (hospitalId.equals("shaoyifu")) {
					HttpClient
							.getJson(
									"https://s1.hospital.example:8089/proxy/hospitals/mainhospital/departments/categories",
									null, 801, handler);
				} else {
					HttpClient
							.getJson(
									"https://s1.hospital.example:8089/proxy/hospitals/branchhospital/departments/categories",
									null, 801, handler);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				toast.setText("发生了未知错误！");
				toast.show();
			}
		}

		// Keeps the keyboard hidden when the screen opens, even though it contains the search
		// field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchCancel = (ImageView) findViewById(R.id.searchEdiTextCancel);
		searchEditText = (EditText) findViewById(R.id.searchEditText);

		tvMainList = (TextView) findViewById(R.id.tvExpMainList);
		tvMainList1 = (TextView) findViewById(R.id.tvExpMainList1);
		tvMainList2 = (TextView) findViewById(R.id.tvExpMainList2);
		tvDetailList = (TextView) findViewById(R.id.tvExpDetailList);

		detailListView = (ListView) findViewById(R.id.lvExpDetailList);
		mainListView = (ListView) findViewById(R.id.lvExpMainList);
		mainListView1 = (ListView) findViewById(R.id.lvExpMainList1);
		mainListView2 = (ListView) findViewById(R.id.lvExpMainList2);
		dateListView = (ListView) findViewById(R.id.lvDateListview);

		searchLayout = (RelativeLayout) findViewById(R.id.searchRelativeLayout);

		llayout1 = (LinearLayout) findViewById(R.id.llayout1);
		llayout2 = (LinearLayout) findViewById(R.id.llayout2);
		llayout3 = (LinearLayout) findViewById(R.id.llayout3);
		llayout4 = (LinearLayout) findViewById(R.id.llayout4);
		llayout5 = (LinearLayout) findViewById(R.id.llayout5);

		// Page type 1 hides all five header layouts; page type 3 only hides the search separator
		// line.
		if (pageType == 1) {
			titleText.setText("科室列表");
			searchEditText.setHint("请输入您要查找的医生姓名");// 输入搜索内容

			llayout1.setVisibility(View.GONE);
			llayout2.setVisibility(View.GONE);
			llayout3.setVisibility(View.GONE);
			llayout4.setVisibility(View.GONE);
			llayout5.setVisibility(View.GONE);

		} else if (pageType == 3) {
			titleText.setText("名医预约");
			searchEditText.setHint("请输入您要查找的名医姓名");// 搜索医生
			findViewById(R.id.expect_search_line).setVisibility(View.GONE);
		}

		// The search listeners are attached only after all views are bound.
		searchCancel.setOnClickListener(new SearchClearClickListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

	}

	/**
	 * 按科室日期预约
	 * 
	 * @param v
	 */
	public void onDateAppoint(View v) {
		// Shows the loading dialog, then requests the schedule of selectedDepartmentId and marks
		// the date button as selected.
		appointmentDialogs.showLoadingView("正在加载……", context);
		requestSchedules();
		doctorAppointButton.setBackgroundResource(R.drawable.zselect_press);
		dateAppointButton.setBackgroundResource(R.drawable.yselect);
		appointType = 2;
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Replaces the content with an empty layout before the superclass teardown, so the view
		// tree is dropped, and then asks for a garbage collection.
		setContentView(R.layout.xml_null);
		super.onDestroy();
		System.gc();
	}

	
	/**
	 * 按医生预约 请求专家列表
	 * 
	 * @param v
	 */
	public void onDoctorAppoint(View v) {
		// Hides the single appointment panel, marks the doctor button as selected, and asks the
		// navigator for the experts of the current department.
		RelativeLayout expMain5 = (RelativeLayout) findViewById(R.id.ltAppointOne);

		expMain5.setVisibility(View.GONE);
		doctorAppointButton.setBackgroundResource(R.drawable.zselect);
		dateAppointButton.setBackgroundResource(R.drawable.yselect_press);
		appointType = 1;

		appointmentDialogs.showLoadingView("正在加载……", context);
		ExpertsNavigator.showExpertsOfDepartment(this);
	}

	/**
	 * @param v
	 */
	public void onExpSubmitClicked(View v) {
		
		ExpertsNavigator.onExpSubmitClicked(this);
	}

	/**
	 * 首页
	 * 
	 * @param v
	 */
	public void onHomeClicked(View v) {
		// Clears the chosen schedule and closes every activity registered in ActivityStack.
		scheduleId = null;
		ActivityStack.getInstance().finishAll();

	}

	/**
	 * 返回键按返回处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: the loading dialog is dismissed and handleBack moves
		// one state up. The activity only finishes when back reaches state 100.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appointmentDialogs.dismissLoadingView();
			handleBack(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		// The statistics service is paused before the superclass, and resumed after it in
		// onResume.
		StatService.onPause(this);
		super.onPause();
	}

	/**
	 * 重启
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Each time the screen returns, the token, user name and password are reloaded from the
		// "State" preferences into AppState.
		SharedPreferences sp = getSharedPreferences("State", Context.MODE_PRIVATE);
		AppState.userToken = sp.getString("token", null);
		AppState.userName = sp.getString("user_name", null);
		AppState.password = sp.getString("user_password", null);
	}

	/**
	 * Layout click handler; handleBack also calls the same navigator method on back from state
	 * 103.
	 */
	public void onbtnMsgInClicked(View view) {
		
		ExpertsNavigator.onbtnMsgInClicked(this);
	}

	public void onbtnMsgPushClicked(View view) {
		ExpertsNavigator.onbtnMsgPushClicked(this);
	}

}
