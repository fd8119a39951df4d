/*
 * Searches lab report sheets by the ID card and doctor's order numbers that QuerySheet passes as
 * the "idCard" and "docAdv" extras. It sends them to the main or the branch searchSheet endpoint
 * according to HospitalConfig's hospital name. The search reply (code 4) and item explanation
 * replies (code 3) go to searchHandler, a SheetListHandler, while detail replies (code 1600) go to
 * detailHandler, a SheetDetailHandler. showDetialLaboratorySheet passes the static sheetItems on
 * to LandScapeActivity2 through SheetQuery.reportList.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.departmentlist.LandScapeActivity2;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;
import net.HttpClient;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class Sheet2 extends Activity {

    JSONArray itemsArray;
    Context context = this;
    ListView listView;
    String userName;
    // Static, so its contents outlive this activity; showDetialLaboratorySheet passes on whatever
    // it holds at tap time.
    public static List sheetItems;
    Toast toast;

    int pageSize = 0;

    ReportItemAdapter itemAdapter;

    /**
     * 查看详情按钮
     */
    Button detailButton;

    /**
     * 医院标识
     */
    public static String hospitalCode;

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
     * 查看检验结果详情
     */
    public void loadDetail(int position) {

        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("reportType", itemsArray.getJSONObject(position).getString("reportType"));
            requestBody.put("hospitalName", "demohospital");
            Log.e("tu", "listItems.get(position).get(id)==" + itemsArray.getJSONObject(position).get("id"));
            // A missing saved user name becomes "unknow", so the URL can still be encoded and the
            // request sent.
            if (userName == null) {
                userName = "unknow";
            }
            // The id is read with get, so any JSON type is accepted and appended through its
            // string form.
            HttpClient.getJson("https://api.hospital.example:8089/proxy/users/"
                            + URLEncoder.encode(userName, "UTF-8")

                            + "/sheets/" + itemsArray.getJSONObject(position).get("id"),
                    requestBody, 1600, detailHandler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }

    /**
     * 检验结果说明
     */
    public void searchReportExplain(int postion, String reportItemName) {

        try {

            JSONObject requestBody = new JSONObject();
            requestBody.put("token", AppState.userToken);
            // The item name is URL-encoded inside the JSON body; the reply, tagged 3, shares
            // searchHandler with the search reply.
            requestBody.put("itemName", URLEncoder.encode(reportItemName, "UTF-8"));
            HttpClient.getJson("https://api.hospital.example:8089/proxy/additional/searchReportExplainByItem",
                    requestBody, 3, searchHandler);
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }
    }


    // Receives the replies tagged 4 and 3 that this class sends.
    private Handler searchHandler = new SheetListHandler(this);


    /**
     * 检查流程详情被访问 此处处理
     */
    private Handler detailHandler = new SheetDetailHandler(this);

    public void onBackClicked(View v) {
        ReportNavigator.goBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet2);
        // Static and refreshed from HospitalConfig on every create; the endpoint choice below
        // reads it.
        hospitalCode = HospitalConfig.getHospitalName(this);
        prepare();
        ReportNavigator.navigationState = 100;
        // One long, centered toast is reused through setText by every error path.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        loadingDialog = new AppointmentDialogs();

        ReportNavigator.navigationState = 100;
        detailButton = (Button) findViewById(R.id.button_showDetial);
        listView = (ListView) findViewById(R.id.lvSheetDetailInformation);
        SharedPreferences sharedPreferences = getSharedPreferences("State", Activity.MODE_PRIVATE);
        userName = sharedPreferences.getString("user_name", null);
        // Shown before the request is built; the back key in onKeyDown dismisses it.
        loadingDialog.showLoadingView("正在加载……", context);
        JSONObject requestBody = new JSONObject();
        try {
            Intent intent = getIntent();
            // When an extra is absent its value is null, and JSONObject.put with a null value
            // leaves that key out of the body.
            String idCard = intent.getStringExtra("idCard");
            String docAdv = intent.getStringExtra("docAdv");
            requestBody.put("idCard", idCard);
            requestBody.put("docAdv", docAdv);
            // Any code other than "shaoyifu" uses the branch endpoint. A null code throws here
            // and ends in the generic error toast.
            if (hospitalCode.equals("shaoyifu")) {
                HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/demohospital/searchSheet",
                        requestBody, 4, searchHandler);
            } else {
                HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/demohospitalbranch/searchSheet",
                        requestBody, 4, searchHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("发生了未知错误！");
            toast.show();
        }

    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.xml_null);
        super.onDestroy();
        System.gc();
    }

    /**
     * 主页
     */
    public void onHomeClicked(View v) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                loadingDialog.dismissLoadingView();
                // Consumes the back key after closing the loading dialog, leaving navigation to
                // ReportNavigator.goBack instead of the default finish.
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
        // LandScapeActivity2 shows SheetQuery.reportList: hand it this report's items
        SheetQuery.reportList = sheetItems;
        Intent intent = new Intent(context, LandScapeActivity2.class);
        // Sheet2 stays in place under the new screen, so back returns here.
        startActivity(intent);

    }
}
