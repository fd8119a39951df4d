/*
 * Loads an inspection report list for the ID card and medical card numbers passed as the "idcard"
 * and "jiucard" extras, from the main or the branch endpoint according to HospitalConfig's
 * hospital name. List replies (code 2), detail replies (1600) and item explanations (3) all go to
 * responseHandler, a QueryResultHandler built with this activity. The screen holds a list layout
 * and a detail layout, and state records which one the back button should leave: 103 returns to
 * the list and 102 closes the activity. onResume and onPause report page visits to Baidu
 * StatService.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.departmentlist.LandScapeActivity2;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;
import net.HttpClient;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报告单查询界面
 */

@SuppressLint({"HandlerLeak", "ShowToast"})
public class SheetQuery extends Activity implements View.OnClickListener {

    // Static list that LandScapeActivity2 shows; Sheet2 fills it before opening that screen, while
    // showDetialLaboratorySheet here opens it with whatever it already holds.
    public static List reportList;
    ReportItemAdapter reportItemAdapter;
    ListView listView;
    RelativeLayout detailLayout;
    // 102 means the list is showing and 103 the detail; any other value, including the initial 0,
    // makes goBack do nothing.
    int state;
    JSONArray reportArray;
    /**
     * 加载中弹窗
     */
    AppointmentDialogs loadingDialog;
    RelativeLayout listLayout;
    String selectedItemName;
    /**
     * 返回按钮
     */
    private Button backButton;
    /**
     * 就诊人身份证号
     */
    private String idCard;
    /**
     * 就诊人就诊卡号
     */
    private String medicalCard;
    private Handler responseHandler = new QueryResultHandler(this);

    private JSONObject requestBody;
    private String hospitalCode;
    // toast对象
    Toast toast;

    /**
     * 查看报告单详情。
     */
    public void loadReportDetail(int position, JSONArray jsonArray) {
        try {
            String savedUserName = AppState.userName;
            // Falls back to "unknow" when AppState has no user name, so the URL still gets a user
            // segment.
            String userName = savedUserName == null ? "unknow" : savedUserName;
            JSONObject requestBody = new JSONObject();
            requestBody.put("reportType", jsonArray.getJSONObject(position).getString("reportType"));
            requestBody.put("hospitalName", "demohospital");
            HttpClient.getJson(
                    "https://api.hospital.example:8089/proxy/users/"
                            + UrlEncoder.encode(userName) + "/sheets/"
                            + jsonArray.getJSONObject(position).getString("id"), requestBody,
                    1600, responseHandler);
        } catch (Exception e) {
            // This path logs no stack trace and shows the short toast made in initData.
            toast.setText("发生了错误");
            toast.show();
        }
    }

    /***
     * 检验结果说明
     */
    public void searchReportExplain(int postion, String reportItemName) {

        try {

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

    private void initData() {

        loadingDialog = AppointmentDialogs.getInstance();
        hospitalCode = HospitalConfig.getHospitalName(this);
        Intent intent = getIntent();
        // The extra keys here are lowercase "idcard" and "jiucard", unlike the "idCard" key that
        // Sheet2 reads.
        idCard = intent.getStringExtra("idcard");
        medicalCard = intent.getStringExtra("jiucard");

        backButton = (Button) findViewById(R.id.btnBackBefore);
        listLayout = (RelativeLayout) findViewById(R.id.rel);

        requestBody = new JSONObject();
        // Created before any request, because loadReportDetail and searchReportExplain show it on
        // failure.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        listView = (ListView) findViewById(R.id.lvSheetDetailInformation);

        detailLayout = (RelativeLayout) findViewById(R.id.ltSheetDetail);

        try {
            requestBody.put("userIdCardNum", idCard);
            requestBody.put("medicalCardNumber", medicalCard);
            // Any code other than "shaoyifu" queries the branch endpoint. The loading dialog
            // is shown just before the request in both cases.
            if (hospitalCode.equals("shaoyifu")) {
                loadingDialog.showLoadingView("正在加载。。。", (Context) this);
                HttpClient
                        .getJson("https://api.hospital.example:8089/proxy/hospitals/demohospital/getInspectionReportList",
                                requestBody, 2, responseHandler);
            } else {
                loadingDialog.showLoadingView("正在加载。。。", (Context) this);
                HttpClient
                        .getJson("https://api.hospital.example:8089/proxy/hospitals/demohospitalbranch/getInspectionReportList",
                                requestBody, 2, responseHandler);
            }
        } catch (Exception e) {
            // A null hospital name throws before showLoadingView, so no dialog appears and the
            // failure is only logged.
            e.printStackTrace();

        }

    }

    private void bindListeners() {
        // Only the back button is bound, and onClick handles only its id.
        backButton.setOnClickListener(this);
    }

    /**
     * 返回上一级界面。
     */
    public void goBack() {

        switch (state) {
            case 102:
                finish();
                break;
            case 103:
                // Leaving the detail view shows the list again and marks state 102, so the next
                // back closes the activity.
                state = 102;
                listLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBackBefore:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_sheet);
        // initData must run first because it assigns backButton, which bindListeners dereferences.
        initData();
        bindListeners();

    }


    public void showDetialLaboratorySheet(View v) {
        Intent intent = new Intent(SheetQuery.this,
                LandScapeActivity2.class);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

}
