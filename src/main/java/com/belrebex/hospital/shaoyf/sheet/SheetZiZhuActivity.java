/*
 * Runs the self-service report query form. On creation it requests the available query start times
 * and restores the last submitted ID card number, card number, date text and date index from
 * stored settings. The first query button checks the inputs, fills the shared requestParams and
 * posts them, and the second button adds a verification code to the same requestParams and posts
 * the final query, so that request carries whatever the first step stored. SheetZiZhuHandler
 * answers every request, with code 4 for the start time lookup and 3 for both query steps, and the
 * state field decides what a back press does.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.IdCardValidator;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>检查结果查询主界面</p>
 */
public class SheetZiZhuActivity extends Activity implements OnClickListener{
	/**
	 * Starts empty, and while it is empty the index check in the query branch turns away every
	 * submit with the date prompt.
	 */
	String[] queryDates = {};
	Toast toast;
	Timer timer = null;
	Button cardButton;
	/**
	 * Shared by both query steps and never cleared, so each submit adds to or overwrites the keys
	 * left by earlier ones.
	 */
	JSONObject requestParams;
	EditText idCardEdit,jiuZhengCardEdit,verificationCodeEdit,queryDateEdit;
	Handler handler = new SheetZiZhuHandler(this);
	/**
	 * Only 100 and 102 have meaning to handleBack, and 100 is set on start and on each query
	 * submit.
	 */
	int state;
	ScrollView scrollView1,scrollView2;
	AppointmentDialogs loadingDialog;
	String hospitalKey,idCardNum,cardNumber,verificationCode,cardNumType;
	TextView cardHelpText,titleText;
	/**
	 * Index into queryDates of the chosen date; as an int field it is 0 until the dialog or the
	 * restored setting changes it.
	 */
	int queryIndex;
	private Button finalQueryButton,queryButton,backButton;
	PopupWindow popupWindow;
	private RelativeLayout popupLayout;
	QueryDateAdapter queryDateAdapter;
	private AlertDialog.Builder dateDialogBuilder;
	
	@SuppressLint("NewApi")
	private void initViews(){
		loadingDialog = AppointmentDialogs.getInstance();
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		dateDialogBuilder = new AlertDialog.Builder(this);
		requestParams = new JSONObject();
		hospitalKey = HospitalConfig.getHospitalName(this);
		scrollView1 = (ScrollView) findViewById(R.id.soll1);
		scrollView2 =  (ScrollView) findViewById(R.id.soll2);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);
		jiuZhengCardEdit = (EditText) findViewById(R.id.jiuZhengCardEdit);
		verificationCodeEdit = (EditText) findViewById(R.id.hynMiMaEdit);
		queryDateEdit = (EditText) findViewById(R.id.hynDtEdit);
		queryDateEdit.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.zizhuTest);
		queryButton.setOnClickListener(this);
		finalQueryButton = (Button) findViewById(R.id.zizhuTest1);
		finalQueryButton.setOnClickListener(this);
		cardHelpText = (TextView) findViewById(R.id.whyJiuzhen);
		cardHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cardHelpText.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.zizhu_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv1);
		state = 100;
		cardButton = (Button) findViewById(R.id.cardButton);
		popupWindow = new PopupWindow(this);
		
	}
	
	/**
	 * 处理返回事件
	 */
	public void handleBack() {
		// Any state other than 100 or 102 makes the back press do nothing.
		switch (state) {
		case 100:
			finish();
			break;
		case 102:
			state = 100;
			scrollView1.setVisibility(View.VISIBLE);
			scrollView2.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交报告单查询请求
	 */
	private void submitRequest(String content){
		// The two branches differ only in the endpoint chosen by the configured hospital key; both
		// show the loading view first and post requestParams together with the hand-built JSON
		// text under code 3.
		if(hospitalKey.equals("shaoyifu")){
			loadingDialog.showLoadingView("正在加载……", (Context) SheetZiZhuActivity.this);
			String finalQueryUrl = "https://s1.report-server.example:8089/proxy/hospitals/hospital-a/submitInspectionReport";
			HttpClient.postJson(finalQueryUrl, requestParams, content, 3, handler);
		}else{
			loadingDialog.showLoadingView("正在加载……", (Context) SheetZiZhuActivity.this);
			String queryUrl =  "https://s1.report-server.example:8089/proxy/hospitals/hospital-b/submitInspectionReport";
			HttpClient.postJson(queryUrl, requestParams, content, 3, handler);
		}
	}
	
	/**
	 * 添加文本监听器
	 */
	private void bindTextWatchers(){
		jiuZhengCardEdit.addTextChangedListener(new SheetCardNumberWatcher(this));
		queryDateEdit.addTextChangedListener(new QueryDateWatcher(this));
		idCardEdit.addTextChangedListener(new CardNumberWatcher(this));
	}
	
	/**
	 * 我的报告单：Sheet 列出登录用户的全部报告单，未登录时转到身份证号与医嘱号查询
	 */
	public void mySheetClicked(View v) {
		startActivity(new Intent(this, Sheet.class));
	}

	/**
	 * 卡号类型修改监听
	 */
	public void show(View v) {
		showPopup(0, 0);
	}

	public void showPopup(int x, int y) {
		// Each call inflates a new content layout into the single PopupWindow created in
		// initViews, sized to the display width and full height.
		popupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popuwindow_linear, null);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// Outside touches do not close the popup, so the option views wired below are its only
		// controls.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setContentView(popupLayout);
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
		popupLayout.findViewById(R.id.midcard).setOnClickListener(new SheetIdCardTypeClickListener(this));
		popupLayout.findViewById(R.id.binglicard).setOnClickListener(new SheetMedicalRecordClickListener(this));
		popupLayout.findViewById(R.id.yibaocard).setOnClickListener(new SheetInsuranceCardClickListener(this));
		popupLayout.findViewById(R.id.canCel).setOnClickListener(new SheetDialogCancelClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zizhu_back:
			handleBack();
			break;
		case R.id.whyJiuzhen:
			String title = cardHelpText.getText().toString().trim();
			Intent intent = new Intent(SheetZiZhuActivity.this,MeidicCardActivity.class);
			// The help page variant follows the exact help text set in onCreate: the visit card
			// question gives flag 1, the record card question gives 2, and anything else gives 3.
			if(title.equals("什么是就诊卡号？")){
				intent.putExtra("flag", 1);
			}else if(title.equals("什么是病历卡号？")){
				intent.putExtra("flag", 2);
			}else{
				intent.putExtra("flag", 3);
			}
			startActivity(intent);
			break;
		case R.id.hynDtEdit:
			queryDateAdapter = new QueryDateAdapter(this, queryDates);
			if (queryDateAdapter != null) {
				// The builder is reused, so each open replaces its items and preselects the
				// current queryIndex.
				dateDialogBuilder.setTitle("选择查询日期").setSingleChoiceItems(queryDateAdapter, queryIndex, new SheetDaysSelectListener(SheetZiZhuActivity.this));
				dateDialogBuilder.create();
				dateDialogBuilder.show();
			}
			break;
		case R.id.zizhuTest:
			try {
				state = 100;
				//获取身份证号
				idCardNum = idCardEdit.getText().toString().trim();
				//获取就诊卡号
				cardNumber = jiuZhengCardEdit.getText().toString().trim();
				//获取查询日期
				String queryDate = queryDateEdit.getText().toString().trim();
				// The checks run in order and stop at the first failure: if all three fields are
				// empty the combined message appears, and otherwise the first empty field in the
				// order ID, card, date is named.
				if (idCardNum.equals("")&& cardNumber.equals("") && queryDate.equals("")) {
					toast.setText("身份证号和就诊卡号和查询日期不能为空");
					toast.show();
					return;
				} else if (idCardNum.equals("")) {
					toast.setText("身份证号不能为空");
					toast.show();
					return;
				} else if (cardNumber.equals("")) {
					toast.setText("就诊卡号不能为空");
					toast.show();
					return;
				} else if (queryDate.equals("")) {
					toast.setText("查询日期不能为空");
					toast.show();
					return;
				} else if (idCardNum.equals("") || cardNumber.equals("") || queryDate.equals("")) {
					return;
				}else{
					//验证身份证号码输入是否正确
					if (IdCardValidator.isValid(idCardNum)) {
						// The index is checked here before it is used for both requestParams and
						// the content text below, and an empty queryDates fails this check for
						// every index.
						if (queryIndex < 0 || queryIndex >= queryDates.length) {
							toast.setText("请选择查询日期");
							toast.show();
							return;
						}
						requestParams.put("userIdCardNum", idCardNum);
						requestParams.put("cardNumber", cardNumber);
						if(queryDates.length!=0){
							String time = queryDates[queryIndex];
							requestParams.put("queryTime", time);
						}
						Log.i("", "-----------身份证");
						requestParams.put("userIdCardNum", idCardNum);
						requestParams.put("cardNumType", cardNumType);
						requestParams.put("token",AppState.userToken);
						// The same values also go out as a hand-built JSON string beside
						// requestParams, with the token read from AppState at this moment.
						String content = "{\"userIdCardNum\":\""+ idCardNum +"\""
								+",\"cardNumber\":\""+ cardNumber +"\""
								+",\"queryTime\":\""+ queryDates[queryIndex] +"\""
								+ ",\"cardNumType\":\""+ cardNumType +"\""
								+",\"token\":\""+AppState.userToken +"\""
								+ "}"; 
						Log.i("info", queryDates[queryIndex] + ":" + cardNumType);
						// The entered values and the date index are saved under the "State" group
						// before posting, so onCreate can refill the form even if the request then
						// fails.
						HospitalConfig.putString(SheetZiZhuActivity.this, "State", "userIdCardNum", idCardNum);
						HospitalConfig.putString(SheetZiZhuActivity.this, "State", "cardNumber", cardNumber);
						HospitalConfig.putString(SheetZiZhuActivity.this, "State", "queryTime", queryDate);
						HospitalConfig.putInt(SheetZiZhuActivity.this, "State", "queryNum", queryIndex);
						submitRequest(content);
					} else {
						toast.setText("身份证号输入不正确");
						toast.show();
						return;
					}
				}
			} catch (JSONException e) {
				// Both catches print the trace and show the same retry message, so to the user
				// JSON errors and other failures look the same.
				e.printStackTrace();
				toast.setText("查询失败，请稍后重试");
				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
				toast.setText("查询失败，请稍后重试");
				toast.show();
			}
			break;
		case R.id.zizhuTest1:
			try {
				verificationCode = this.verificationCodeEdit.getText().toString().trim();
				if (verificationCode.equals("")) {
					toast.setText("验证码不能为空");
					toast.show();
					return;
				} else {
					// The loading view is shown before the parameters are added, and the request
					// is posted with an empty content string, so only requestParams carries the
					// data, including the first step's fields.
					loadingDialog.showLoadingView("正在加载……", (Context) SheetZiZhuActivity.this);
					requestParams.put("verificationCode", verificationCode);
					requestParams.put("cardNumType", cardNumType);
					if(hospitalKey.equals("shaoyifu")){
						String finalQueryUrl = "https://s1.report-server.example:8089/proxy/hospitals/hospital-a/finalInspectionQuery";
						HttpClient.postJson(finalQueryUrl, requestParams, "", 3, handler);
					}else{
						String queryUrl =  "https://s1.report-server.example:8089/proxy/hospitals/hospital-b/finalInspectionQuery";
						HttpClient.postJson(queryUrl, requestParams, "", 3, handler);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break; 
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhuchaxun);
		// initViews must run first, because it sets hospitalKey and the views that the watchers
		// and the restore steps below use.
		initViews();
		bindTextWatchers();
		try {
			if(hospitalKey.equals("shaoyifu")){
				String getUrl = "https://s1.report-server.example:8089/proxy/hospitals/hospital-a/getInspectionReportStartTime";
				// No parameters are sent, and the reply arrives at the handler under code 4.
				HttpClient.getJson(getUrl, null, 4, handler);
			}else{
				String queryUrl = "https://s1.report-server.example:8089/proxy/hospitals/hospital-b/getInspectionReportStartTime";
				HttpClient.getJson(queryUrl, null, 4, handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty-string defaults, and -1 for the index, mean nothing was saved, and such fields are
		// left as they are.
		String userIdCardNum = HospitalConfig.getString(SheetZiZhuActivity.this, "State", "userIdCardNum", "");
		String cardNumber = HospitalConfig.getString(SheetZiZhuActivity.this, "State", "cardNumber", "");
		String queryTime = HospitalConfig.getString(SheetZiZhuActivity.this, "State", "queryTime", "");
		int queryN = HospitalConfig.getInt(SheetZiZhuActivity.this, "State", "queryNum", -1);
		if (!userIdCardNum.equals("")) {
			idCardEdit.setText(userIdCardNum);
			idCardEdit.setTextSize(17);
		}
		if (!cardNumber.equals("")) {
			jiuZhengCardEdit.setText(cardNumber);
			cardButton.setVisibility(View.GONE);
			jiuZhengCardEdit.setVisibility(View.VISIBLE);
			jiuZhengCardEdit.setTextSize(17);
		}
		if (!queryTime.equals("")) {
			queryDateEdit.setText(queryTime);
			queryDateEdit.setTextSize(17);
		}
		// Example: a saved index of 2 makes queryIndex 2, but a submit still needs queryDates to
		// hold at least three dates.
		if (queryN != -1) {
			queryIndex = queryN;
		}
		// The card type is restored only when a type was saved and the card field is non-empty,
		// which depends on the card number restored just above, so this step must stay after it.
		String saveCardNumType = HospitalConfig.getString(SheetZiZhuActivity.this, "State", "cardNumType", "");
		String jiuzhenCard = jiuZhengCardEdit.getText().toString().trim();
		if(!saveCardNumType.equals("") && !jiuzhenCard.equals("")){
			cardNumType = saveCardNumType;
			cardHelpText.setVisibility(View.VISIBLE);
			// Type "1" is the visit card, "2" the record card, and any other saved value the
			// insurance card, each with its own help text and hint.
			if (saveCardNumType.equals("1")) {
				cardHelpText.setText("什么是就诊卡号？");
				jiuZhengCardEdit.setHint("请输入就诊卡号");
			} else if (saveCardNumType.equals("2")) {
				cardHelpText.setText("什么是病历卡号？");
				jiuZhengCardEdit.setHint("请输入病历卡号");
			} else {
				cardHelpText.setText("什么是医保卡号？");
				jiuZhengCardEdit.setHint("请输入医保卡号");
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Reports the pause to the Baidu Mobile Stats service, paired with the resume call below.
		StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
}
