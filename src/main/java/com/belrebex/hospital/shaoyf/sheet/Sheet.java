/*
 * Lists a patient's lab report sheets in one of three ways, chosen in onCreate. When the "isOld"
 * extra is true it uses the health card's RecordAdapter.records; otherwise it fetches the saved
 * user's sheets from the server, or, with no saved user, hands over to QuerySheet and finishes.
 * Every request goes through HttpClient.getJson with a code (1500 list, 1600 detail, 3 item
 * explanation), and all replies land in the one responseHandler, a SheetReportHandler bound to
 * this activity. The static btnQuery is pointed at the button of the Sheet created or resumed last
 * and is cleared only by the Sheet that owns it.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.healthcard.RecordAdapter;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;
import net.HttpClient;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class Sheet extends Activity {

    // loadDetail reads entries by list position, and each entry needs "reportType" and "id"; a
    // null array or a bad position throws into the error toast.
    JSONArray reportArray;
    Context context;
    String userName;
    public static List sheetList;
    Toast toast;

    int pageSize = 0;

    RelativeLayout mainLayout;
    RelativeLayout detailLayout;
    ListView detailList;
    Button detailButton;

    ReportItemAdapter itemAdapter;

    // onCreate sends the list request only while this is false.
    Boolean requested = false;

    boolean cardMode;

    String selectedItemName;

    /**
     * 加载中弹窗
     */
    AppointmentDialogs loadingDialog;

    private void prepare() {
    }

    /**
     * 我的好卡
     */
    public void MyCardClicked(View v) {
        AppState.openMyCard(this);
    }

    /**
     * 查看报告单详情。
     */
    public void loadDetail(int position) {

        try {

            // Builds the detail request for a row and tags it 1600 so that responseHandler can
            // tell it from the list reply. If userName is null, as it can be in card mode,
            // URLEncoder.encode throws and the catch shows the error toast.
            JSONObject requestBody = new JSONObject();

            requestBody.put("reportType", reportArray.getJSONObject(position)
                    .getString("reportType"));

            requestBody.put("hospitalName", "demohospital");

            HttpClient.getJson(
                    "https://api.hospital.example:8089/proxy/users/"
                            + URLEncoder.encode(userName, "UTF-8") + "/sheets/"
                            + reportArray.getJSONObject(position).getString("id"), requestBody,
                    1600, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    /***
     * 检验结果说明
     */
    public void searchReportExplain(int postion, String reportItemName) {

        try {

            // The item name is URL-encoded before it goes into the JSON body; the reply, tagged 3,
            // goes to the same responseHandler as the list and detail replies.
            JSONObject requestBody = new JSONObject();
            requestBody.put("token", AppState.userToken);
            requestBody.put("itemName", URLEncoder.encode(reportItemName, "UTF-8"));
            HttpClient.getJson(
                    "https://api.hospital.example:8089/proxy/additional/searchReportExplainByItem",
                    requestBody, 3, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    public void showConfirmDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage(text);
        // Listeners are bound by button slot: the positive slot carries the "取消" label and runs
        // SheetFinishListener, and the negative slot carries "确定" and runs
        // SheetReduceBalanceListener.
        builder.setPositiveButton("取消", new SheetFinishListener(this));
        builder.setNegativeButton("确定", new SheetReduceBalanceListener(this));
        builder.setOnKeyListener(new SheetDialogKeyListener(this));
        builder.create().show();
    }

    public void showNoticeDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("通知");
        builder.setMessage(text);
        // Same slot layout as showConfirmDialog: "取消" runs SheetRequestReloadListener and "确定"
        // runs SheetRequestRetryListener.
        builder.setPositiveButton("取消", new SheetRequestReloadListener(this));
        builder.setNegativeButton("确定", new SheetRequestRetryListener(this));
        builder.setOnKeyListener(new SheetKeyFilterListener(this));
        builder.create().show();
    }

    // Created at field initialization, before onCreate runs, and shared by every request this
    // activity sends.
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new SheetReportHandler(this);

    public void onBackClicked(View v) {
        ReportNavigator.goBack(this);
    }

    public static Button btnQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The health card opens this screen on one day's reports (RecordAdapter.records).
        cardMode = getIntent().getBooleanExtra("isOld", false);
        setContentView(R.layout.activity_sheet);
        prepare();
        // One toast is reused through setText on every error path, so a second error replaces the
        // shown text instead of queuing another toast.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        context = this;

        ReportNavigator.navigationState = 100;

        btnQuery = (Button) findViewById(R.id.button_query_sheet);
        btnQuery.setOnClickListener(new SheetZiZhuLaunchListener(this));
        mainLayout = (RelativeLayout) findViewById(R.id.ltSheetMain);
        detailLayout = (RelativeLayout) findViewById(R.id.ltSheetDetail);

        pageSize = 100;

        loadingDialog = new AppointmentDialogs();

        ReportNavigator.navigationState = 100;

        detailList = (ListView) findViewById(R.id.lvSheetDetailInformation);

        detailButton = (Button) findViewById(R.id.button_showDetial);

        SharedPreferences sharedPreferences = getSharedPreferences("State", Activity.MODE_PRIVATE);

        // This stays null if nothing was saved under "user_name" (no login).
        userName = sharedPreferences.getString("user_name", null);

        Log.v("q", "user_name:" + userName);

        if (!cardMode && userName == null) {
            // 没有保存的用户名（未登录）：改用身份证号与医嘱号查询
            startActivity(new Intent(context, QuerySheet.class));
            finish();
        } else if (!cardMode) {
            // The loading dialog goes up before the request; onKeyDown dismisses it on the back
            // key.
            loadingDialog.showLoadingView("正在加载……", context);

            try {

                if (!requested) {
                    JSONObject login_info = new JSONObject();
                    login_info.put("hospitalName", "demohospital");

                    HttpClient
                            .getJson("https://api.hospital.example:8089/proxy/users/"
                                            + URLEncoder.encode(userName, "UTF-8") + "/sheets",
                                    login_info, 1500, responseHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast.setText("发生了未知错误！");
                toast.show();
            }
        } else {

            if (cardMode) {
                // Card mode needs no request: rows come straight from the static
                // RecordAdapter.records, and taps go to SheetItemClickListener.
                ListView listView = (ListView) findViewById(R.id.lvSheetInformation);
                SheetJsonAdapter sheetSimpleAdapter = new SheetJsonAdapter(context
                        , RecordAdapter.records, listView);
                listView.setAdapter(sheetSimpleAdapter);
                listView
                        .setOnItemClickListener(new SheetItemClickListener(this));
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared static button at this instance's view each time the activity returns
        // to the foreground.
        btnQuery = (Button) findViewById(R.id.button_query_sheet);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the button belongs to this instance, so destroying an older Sheet
        // leaves a newer one's button in place.
        if (btnQuery != null && btnQuery.getContext() == this) {
            btnQuery = null;
        }
        setContentView(R.layout.xml_null);
        super.onDestroy();
        System.gc();
    }

    /**
     * 主页
     */
    public void onHomeClicked(View v) {
        // Also finishes the activity stored in RecordAdapter.activity, if there is one, so home
        // leaves both screens.
        if (RecordAdapter.activity != null) {
            RecordAdapter.activity.finish();
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                loadingDialog.dismissLoadingView();
                // Returning true consumes the back key, so the default finish does not run and
                // navigation is left to ReportNavigator.goBack.
                ReportNavigator.goBack(this);
                rs = true;
                break;
            default:
                rs = super.onKeyDown(keyCode, event);
                break;
        }
        return rs;
    }

    public void showDetialLaboratorySheet(View v) {
        AppState.showDetialLaboratorySheet(this);
    }
}
