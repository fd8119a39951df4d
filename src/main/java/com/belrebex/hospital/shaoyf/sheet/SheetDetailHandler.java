/*
 * Receives a loaded report detail on the main thread and switches the Sheet2 screen from the list
 * layout to the detail layout. The detail JSON comes from msg.obj; when obj is null, the previous
 * detail is reused. Inspection reports fill the shared Sheet2.sheetItems with one map per result
 * item, show them in the activity's list view and send row taps to SheetDetailItemClickListener.
 * Exam reports show impression and description text instead. The header fields are filled for
 * every report type, and the literal text "null" is shown as blank.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SheetDetailHandler extends Handler {
    final Sheet2 owner;
    /**
     * Holds the last detail received. It starts empty, so a first message with a null obj makes
     * the first getString throw, which leaves the detail layout shown but unfilled.
     */
    JSONObject detail = new JSONObject();

    SheetDetailHandler(Sheet2 sheet) {
        this.owner = sheet;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is closed before anything else, so it goes away even if parsing below
        // fails.
        owner.loadingDialog.dismissLoadingView();
        // Marks the screen as showing the detail view. SheetListHandler sets this back to 100 when
        // the list is shown.
        ReportNavigator.navigationState = 101;
        RelativeLayout ltSheetMain = (RelativeLayout) owner.findViewById(R.id.ltSheetMain);
        RelativeLayout ltSheetDetail = (RelativeLayout) owner.findViewById(R.id.ltSheetDetail);
        RelativeLayout Rt_one = (RelativeLayout) owner.findViewById(R.id.Rt_one);
        RelativeLayout Rt_two = (RelativeLayout) owner.findViewById(R.id.Rt_Two);
        TextView tvSheetDept = (TextView) owner.findViewById(R.id.tvSheetDept);
        TextView tvSheetUser = (TextView) owner.findViewById(R.id.tvSheetUser);
        TextView tvSheetType = (TextView) owner.findViewById(R.id.tvSheetType);
        TextView tvSheetDoc = (TextView) owner.findViewById(R.id.tvSheetDoc);
        TextView tvSheetTime = (TextView) owner.findViewById(R.id.tvSheetTime);

        // The layouts are switched before parsing, so a JSON error still leaves the detail layout
        // visible.
        ltSheetMain.setVisibility(View.GONE);
        ltSheetDetail.setVisibility(View.VISIBLE);

        if (msg.obj != null) {

            detail = (JSONObject) msg.obj;
        }
        Log.e("tu", "returnObject===" + detail);
        try {
            // A missing key throws JSONException, which skips every later step, including the
            // header texts.
            String department = detail.getString("department");
            String reportType = detail.getString("reportType");
            String generateTime = detail.getString("generateTime");
            String doctor;
            if (detail.getString("doctor") != null) {
                doctor = detail.getString("doctor");
            } else {
                doctor = "";
            }
            String name = detail.getString("realName");
            String checkName = detail.getString("typeName");
            //检查/检验数据
            if (reportType.equals("inspection")) {
                //显示检查检验化验单
                Rt_one.setVisibility(View.VISIBLE);
                Rt_two.setVisibility(View.GONE);
                JSONArray itemsJson = detail.getJSONArray("items");
                // The shared list is rebuilt from scratch, so the report rows placed there by
                // SheetListHandler are replaced. Each map gets a 1-based id; for example, the
                // third item gets "3".
                Sheet2.sheetItems = new ArrayList<Map<String, String>>();
                for (int i = 0; i < itemsJson.length(); i++) {
                    JSONObject jsonObject = itemsJson.getJSONObject(i);
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("id", "" + (i + 1));
                    //参考值
                    item.put("referenceValue", jsonObject.getString("referenceValue"));
                    //单位
                    item.put("itemUnit", jsonObject.getString("itemUnit"));
                    //名字
                    item.put("itemName", jsonObject.getString("itemName"));

                    item.put("itemValue", jsonObject.getString("itemValue"));
                    item.put("status ", jsonObject.getString("status"));

                    Sheet2.sheetItems.add(item);

                }
                // The adapter and the click listener both read Sheet2.sheetItems, so a tapped
                // position matches its row only while this list stays in place.
                owner.detailButton.setVisibility(View.VISIBLE);
                owner.itemAdapter = new ReportItemAdapter(owner, Sheet2.sheetItems);
                owner.listView.setAdapter(owner.itemAdapter);
                owner.listView.setOnItemClickListener(new SheetDetailItemClickListener(this));
            }


            //影像报告数据
            if (reportType.equals("exam")) {
                // Exam reports have no item list, so the item layout and the detail button are
                // hidden and the two text fields are shown instead.
                Rt_one.setVisibility(View.GONE);
                Rt_two.setVisibility(View.VISIBLE);
                owner.detailButton.setVisibility(View.GONE);

                TextView tvimpression = (TextView) owner.findViewById(R.id.tvimpression);
                TextView tvdescription = (TextView) owner.findViewById(R.id.tvdescription);
                tvimpression.setText(detail.getString("impression"));
                tvdescription.setText(detail.getString("description"));
            }


            // This step runs for every reportType. Android's org.json returns a JSON null from
            // getString as the text "null", so each header field maps that text to an empty label.
            if (department.equals("null")) {
                tvSheetDept.setText("");
            } else {
                tvSheetDept.setText(department);
            }
            if (name.equals("null")) {
                tvSheetUser.setText("");
            } else {
                tvSheetUser.setText(name);
            }
            if (checkName.equals("null")) {
                tvSheetType.setText("");
            } else {
                tvSheetType.setText(checkName);
            }
            if (doctor.equals("null")) {
                tvSheetDoc.setText("");
            } else {
                tvSheetDoc.setText(doctor);
            }
            if (generateTime.equals("null")) {
                tvSheetTime.setText("");
            } else {
                tvSheetTime.setText(generateTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
