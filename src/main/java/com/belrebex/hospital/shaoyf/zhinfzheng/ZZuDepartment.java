/*
 * Shows one department's details and schedule and lets the user pick a slot and book it. onCreate
 * reads the "category" extra and requests that department from the main or the branch path, chosen
 * by hospitalCode. loadSchedule later requests the department's schedule for the current scope and
 * date. Both requests pass responseHandler (a ZZuDepartmentHandler), and slot taps use
 * DepartmentSlotClickListener; both are built with this activity. pageState switches between the
 * main view (100) and the detail view (102), and back navigation goes through switchPage.
 * Submitting needs slotId set before a confirmation dialog opens.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;

import net.AppointmentDialogs;
import net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ZZuDepartment extends Activity {
    // 以下是用户选择医院科室的label
    public String category = null;// 科室大类categroy
    public String date = null;// 日期
    public String scope = null;// 就诊时段
    public String scheduleStatus = null;// 排班状态
    public String slotId = null;// 号源id
    /**
     * Static and reassigned in every onCreate from HospitalConfig; both request methods compare it
     * against a single code to pick the main or branch path.
     */
    public static String hospitalCode;// 当前运行的医院代码
    public String slotDate = null;// 号源日期
    public String departmentId = null;// 选择的科室id
    public String deptName = null; // 科室名字
    public String slotNumber;
    public int slotScope;
    /**
     * Holds DEPARTMENT_MAIN or DEPARTMENT_DETAIL; onCreate starts at DEPARTMENT_MAIN, and
     * switchPage does nothing for any other value.
     */
    int pageState;// 标记就诊信息视图所显示的页面属于哪种类别
    public static final int DEPARTMENT_MAIN = 100; // 科室主界面
    public static final int DEPARTMENT_DETAIL = 102;// 科室信息提交界面
    /**
     * Raw list that switchPage casts element by element to RadioButton, so any other type stored
     * here fails there with a ClassCastException.
     */
    ArrayList radioButtons; // 单选按钮列表
    Button submitButton; // 提交
    JSONArray scheduleJson;
    JSONArray deptJson;
    RadioGroup radioGroup; // 管理不同的radioButton
    RadioButton radioButton;

    LinearLayout detailLayout = null;
    /**
     * Static text joined as bookingTitle + bookingDetail into the confirmation message; if either
     * is still null, the word "null" appears in the message.
     */
    public static String bookingTitle;
    public static String bookingDetail;
    public static boolean enabled = true;
    Context context;
    AppointmentDialogs loader;
    Toast toast;
    @SuppressLint("HandlerLeak")
    public Handler responseHandler = new ZZuDepartmentHandler(this);

    // 我的就诊卡
    public void MyCardClicked(View v) {
        AppState.openMyCard(this);
    }

    View.OnClickListener clickListener = new DepartmentSlotClickListener(this);

    /**
     * The guard makes this a no-op before radioGroup is assigned; it empties the group but leaves
     * the radioButtons list untouched.
     */
    public void clearRadioButtons() {
        if (radioGroup != null) {
            radioGroup.removeAllViews();
        }
    }

    /**
     * From DEPARTMENT_MAIN this clears category, date and scope and finishes the activity. From
     * DEPARTMENT_DETAIL it returns to the main view, unchecks every radio button and clears
     * slotId.
     */
    public void switchPage(Activity ac) {

        // Both layouts are looked up on ac, not on this; only the DEPARTMENT_DETAIL case uses
        // them, so ac needs those views only there.
        RelativeLayout ltDoctorsPart = (RelativeLayout) ac
                .findViewById(R.id.ltDeptConcents);// 医生详细信息部分
        RelativeLayout ltCatalogPart = (RelativeLayout) ac
                .findViewById(R.id.ltDeptPaiban);// 排班信息

        switch (pageState) {
        case DEPARTMENT_MAIN: {
            // 切换到导诊和推荐科室主界面
            category = null;
            date = null;
            scope = null;
            ac.finish();
        }// case
            break;
        case DEPARTMENT_DETAIL: {

            // 切换到查询主界面

            pageState = DEPARTMENT_MAIN;

            ltCatalogPart.setVisibility(View.GONE);
            ltDoctorsPart.setVisibility(View.VISIBLE);

            for (int i = 0; i < radioButtons.size(); i++) {
                ((RadioButton) radioButtons.get(i)).setChecked(false);
            }
            // With slotId null, submitting shows the prompt again until a new slot is
            // picked.
            slotId = null;
            ltDoctorsPart.setVisibility(View.VISIBLE);
        }// case
            break;
        }// switch
    }

    /**
     * Sends whatever scope and date are currently set; under org.json, putting a null value
     * removes the key instead of sending it. If put throws, the request is still sent with the
     * params built so far.
     */
    public void loadSchedule() {
        // 科室排班信息
        JSONObject params = new JSONObject();
        try {
            params.put("scope", scope);
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A null hospitalCode throws here, inside the try, and ends in the catch that
            // dismisses the loading view and shows the error toast. departmentId forms the path
            // segment, so it must be set before this is called, or "null" goes into the URL.
            if (hospitalCode.equals("shaoyifu")) {
                String url = "https://s1.hospital-service.example:8089/proxy/hospitals/main/departments/"
                        + departmentId + "/paiban";

                HttpClient.getJson(url, params,
                        170, responseHandler);
            } else {
                String url = "https://s1.hospital-service.example:8089/proxy/hospitals/branch/departments/"
                        + departmentId + "/paiban";

                HttpClient.getJson(url, params,
                        170, responseHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loader.dismissLoadingView();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    public void onBackClicked(View v) {
        switchPage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zizhudepartment);
        ActivityStack.getInstance().push(this);

        hospitalCode = HospitalConfig.getHospitalName(this);

        loader = new AppointmentDialogs();
        toast = Toast.makeText(ZZuDepartment.this, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        submitButton = (Button) findViewById(R.id.btDeptSubmit);
        radioButtons = new ArrayList();
        pageState = DEPARTMENT_MAIN;
        context = this;

        Intent intent = this.getIntent();

        category = intent.getStringExtra("category");

        // Shown before the try, so the catch below can dismiss it when building or sending the
        // request fails.
        loader.showLoadingView("正在加载……", context);
        try {
            // Same main/branch choice as loadSchedule, here keyed by the category extra; a missing
            // extra puts "null" into the path.
            if (hospitalCode.equals("shaoyifu")) {
                String url = "https://s1.hospital-service.example:8089/proxy/hospitals/main/departments/"
                        + category;
                HttpClient.getJson(url, null,
                        130, responseHandler);
            } else {
                String url = "https://s1.hospital-service.example:8089/proxy/hospitals/branch/departments/"
                        + category;
                HttpClient.getJson(url, null,
                        130, responseHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loader.dismissLoadingView();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    public void onDeptSubmitClicked(View v) {
        // slotId starts null from its declaration and onCreate does not set it, so this prompt is
        // what the user sees until a slot is picked.
        if (slotId == null) {
            toast.setText("请选择就诊时间");
            toast.show();
        } else {
            // Only the positive button acts, through AppointConfirmListener built with this
            // activity; the negative button has a null listener and just closes the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示")
                    .setMessage(bookingTitle + bookingDetail)
                    .setPositiveButton("确定预约", new AppointConfirmListener(this))
                    .setNegativeButton("稍后预约", null);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The content view is swapped for the xml_null layout before super.onDestroy, and a
        // garbage collection is then requested; System.gc is only a hint to the runtime.
        setContentView(R.layout.xml_null);
        super.onDestroy();
        System.gc();
    }

    public void onHomeClicked(View v) {
        // 返回home界面
        ActivityStack.getInstance().finishAll();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        // The back key always returns true here, so the default finish never runs. The loading
        // view is dismissed first, then switchPage either finishes from the main view or returns
        // from the detail view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loader.dismissLoadingView();
            switchPage(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        StatService.onPause(ZZuDepartment.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(ZZuDepartment.this);
        super.onResume();
        // Each resume reloads AppState's static token, user name and password from the "State"
        // preferences. Missing entries become null.
        SharedPreferences sharedPreferences = getSharedPreferences("State", Context.MODE_PRIVATE);
        AppState.userToken = sharedPreferences.getString("token", null);
        AppState.userName = sharedPreferences.getString("user_name", null);
        AppState.password = sharedPreferences.getString("user_password",
                null);
    }

    /**
     * Collapses the department introduction to three lines and swaps which of the two toggle
     * buttons is visible; onbtnMsgPushClicked reverses this.
     */
    public void onbtnMsgInClicked(View v) {

        RelativeLayout ltDeptPart = (RelativeLayout) findViewById(R.id.ltDeptConcents);

        TextView tv = (TextView) findViewById(R.id.tvDeptIntroduction);
        tv.setMaxLines(3);
        Button btnMsgPush = (Button) findViewById(R.id.btnMsgPush);
        Button btnMsgIn = (Button) findViewById(R.id.btnMsgIn);
        btnMsgPush.setVisibility(View.VISIBLE);
        btnMsgIn.setVisibility(View.INVISIBLE);
        ltDeptPart.requestLayout();
    }

    public void onbtnMsgPushClicked(View v) {

        RelativeLayout ltDeptPart = (RelativeLayout) findViewById(R.id.ltDeptConcents);
        TextView tv = (TextView) findViewById(R.id.tvDeptIntroduction);
        // 100 lines serves as the expanded limit, so a longer introduction is still cut off there.
        tv.setMaxLines(100);
        Button btnMsgPush = (Button) findViewById(R.id.btnMsgPush);
        Button btnMsgIn = (Button) findViewById(R.id.btnMsgIn);
        btnMsgPush.setVisibility(View.INVISIBLE);
        btnMsgIn.setVisibility(View.VISIBLE);
        ltDeptPart.requestLayout();
    }

}
