/*
 * Applies network replies to the ZZuDepartment screen. msg.arg1 names the request: 130 fills the
 * department description and schedule list, 170 fills patient details and builds slot radio
 * buttons, 1900 is the appointment submit from AppointConfirmListener, and 140 shows a returned
 * message. msg.arg2 then picks success, 616 (AppState.restartMyCard), 621
 * (AppState.openUpdateCard) or a toast with the reply's "message". The 130 reply installs
 * DepartmentItemClickListener, whose tap can call loadSchedule, and slot buttons get
 * department.clickListener. A JSONException anywhere ends in one unknown-error toast.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.departmentlist.ScheduleAdapter;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZZuDepartmentHandler extends Handler {
    /**
     * Package-visible so DepartmentItemClickListener can reach the activity, its scheduleJson and
     * loadSchedule through this handler.
     */
    final ZZuDepartment department;

    ZZuDepartmentHandler(ZZuDepartment department) {
        this.department = department;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        try {
            // Shared by all branches, it stays null when obj is null. The 130, 1900 and 170
            // success paths check it before reading.
            JSONObject jsonObject = null;
            switch (msg.arg1) {
            case 130:
                switch (msg.arg2) {
                case 200:
                    if (msg.obj != null) jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        department.loader.dismissLoadingView();
                        String id = jsonObject.getString("id");
                        // This local named department hides the field inside this block, so the
                        // activity is reached as this.department until the case ends.
                        String department = jsonObject.getString("description");
                        JSONArray scheduleArray = jsonObject
                                .getJSONArray("schedules");
                        ListView lv = (ListView) this.department
                                .findViewById(R.id.lvDeptConcentList);
                        TextView tvDepartment = (TextView) this.department
                                .findViewById(R.id.tvDeptIntroduction);
                        tvDepartment.setText(department);
                        this.department.departmentId = id;
                        // scheduleJson gets the same array as the adapter, so a row position in
                        // DepartmentItemClickListener indexes both alike.
                        if (scheduleArray != null) {
                            lv.setAdapter(new ScheduleAdapter(
                                    this.department.context, scheduleArray, lv));
                            this.department.scheduleJson = scheduleArray;
                        }

                        lv.setOnItemClickListener(new DepartmentItemClickListener(
                                this));
                    }
                    break;
                // 616 sends the user to AppState.restartMyCard and does not show the reply.
                case 616:
                    AppState.restartMyCard(this.department);

                    break;

                // Other arg2 values show the body's "message", or the network-failure text when no
                // body arrived.
                default:
                    this.department.loader.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        this.department.toast.setText(content);
                    } else {
                        this.department.toast.setText("连接网络失败，请检查网络");
                    }
                    this.department.toast.show();
                    break;
                }
                break;
            // 预约申请
            case 1900:
                // The button is re-enabled before arg2 is checked, so every outcome restores it,
                // including a JSONException thrown later in this case.
                department.submitButton.setEnabled(true);
                if (msg.obj != null) jsonObject = (JSONObject) msg.obj;
                switch (msg.arg2) {
                case 200:
                    if (jsonObject == null) {
                        department.toast.setText("发生了未知错误！");
                        department.toast.show();
                        break;
                    }
                    // The body's "code" value is handed with the activity to
                    // loader.showAppointmentDialog.
                    String id = jsonObject.getString("code");
                    department.loader.showAppointmentDialog(id, department);
                    break;
                case 616:
                    department.loader.dismissLoadingView();
                    AppState.restartMyCard(department);
                    break;
                // 621 shows the server message, then opens card update through
                // AppState.openUpdateCard.
                case 621:
                    department.loader.dismissLoadingView();
                    jsonObject = (JSONObject) msg.obj;
                    String content = jsonObject.getString("message");
                    department.toast.setText(content);
                    department.toast.show();
                    AppState.openUpdateCard(department);
                    break;
                default:
                    department.loader.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        content = jsonObject.getString("message");
                        department.toast.setText(content);
                    } else {
                        department.toast.setText("连接网络失败，请检查网络");
                    }
                    department.toast.show();
                    break;
                }
                break;
            // 加载就诊人信息
            case 170:
                // Patient and slot reply: loading is dismissed up front. On success it swaps
                // ltDeptConcents for ltDeptPaiban, fills the patient texts and rebuilds the slot
                // buttons from "paibans".
                department.loader.dismissLoadingView();
                if (msg.obj != null) jsonObject = (JSONObject) msg.obj;
                switch (msg.arg2) {
                case 200:
                    if (jsonObject == null) {
                        department.toast.setText("发生了未知错误！");
                        department.toast.show();
                        break;
                    }
                    RelativeLayout ltConcents = (RelativeLayout) department
                            .findViewById(R.id.ltDeptConcents);
                    RelativeLayout ltPaiban = (RelativeLayout) department
                            .findViewById(R.id.ltDeptPaiban);

                    ltPaiban.setVisibility(View.VISIBLE);
                    ltConcents.setVisibility(View.GONE);
                    // pageState is 102 here, the same value DepartmentItemClickListener sets on a
                    // row tap.
                    department.pageState = 102;
                    // The body runs only when buttons from an earlier load exist. Besides emptying
                    // the list, it clears the last row layout and the chosen slot text.
                    while (department.radioButtons.size() > 0) {
                        department.radioButtons.removeAll(department.radioButtons);
                        department.radioGroup.removeView(department.radioGroup);
                        department.detailLayout.removeAllViews();
                        TextView deleteText = (TextView) department.findViewById(R.id.tvDeptPaiban);
                        deleteText.setText("");
                    }
                    String targetName = jsonObject.getString("targetName");
                    // This local hides the department field from here on, so code before this line
                    // still means the activity and code after it uses this.department.
                    String department = jsonObject.getString("department");
                    String hospital = jsonObject.getString("hospital");
                    String patientName = jsonObject.getString("name");
                    // Example: hospital H and department D give "你好！你当前在H预约的是D,".
                    ZZuDepartment.bookingTitle = "你好！你当前在" + hospital + "预约的是"
                            + department + ",";
                    JSONArray paibanArray = jsonObject.getJSONArray("paibans");
                    // deptJson keeps the raw slot array on the activity alongside the buttons
                    // built from it.
                    this.department.deptJson = paibanArray;

                    TextView id_i = (TextView) this.department
                            .findViewById(R.id.tvDeptIDCard);
                    TextView name_i = (TextView) this.department
                            .findViewById(R.id.tvDeptName1);
                    TextView hospital_i = (TextView) this.department
                            .findViewById(R.id.tvDeptHospital);
                    TextView department_i = (TextView) this.department
                            .findViewById(R.id.tvDeptDepartment);
                    TextView targetName_i = (TextView) this.department
                            .findViewById(R.id.tvDeptTargetName);
                    TextView cost_i = (TextView) this.department
                            .findViewById(R.id.tvDeptCost);
                    // The fee text is cleared so no price from an earlier pick shows until a slot
                    // is tapped again.
                    cost_i.setText("");
                    id_i.setText(AppState.idCardNum);
                    name_i.setText(patientName);
                    hospital_i.setText(hospital);
                    department_i.setText(department);
                    targetName_i.setText(targetName);
                    this.department.clearRadioButtons();
                    // An empty array leaves the slot panel visible with no buttons.
                    if (paibanArray.length() != 0) {
                        for (int i = 0; i < paibanArray.length(); i++) {
                            JSONObject paiban = paibanArray.getJSONObject(i);
                            this.department.radioButton = new RadioButton(
                                    this.department);
                            // 添加排班时段单选按钮
                            if ((paiban.getString("number")).length() == 1) {
                                // Example: number "3" shows as "03号", while "15" shows as "15号".
                                this.department.radioButton.setText("0"
                                        + paiban.getString("number") + "号");
                            } else
                                this.department.radioButton
                                        .setText(paiban.getString("number")
                                                + "号");
                            // The entry is kept as the tag, and DepartmentSlotClickListener reads
                            // date, price, timeRange, id, number and scope back from it.
                            this.department.radioButton.setTag(paiban);

                            // 每两个按钮放入一个新的横向布局
                            if (i % 2 == 0) {
                                // Even indexes start a new row, so entries 0 and 1 share a row and
                                // 2 and 3 the next. detailLayout then holds that row for the odd
                                // index that follows.
                                this.department.detailLayout = new LinearLayout(
                                        this.department.context);

                                this.department.detailLayout
                                        .setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                                RadioGroup.LayoutParams rbParam1 = new RadioGroup
                                        .LayoutParams(
                                        RadioGroup.LayoutParams.WRAP_CONTENT,
                                        RadioGroup.LayoutParams.WRAP_CONTENT);
                                rbParam1.gravity = Gravity.CENTER_HORIZONTAL;

                                this.department.detailLayout
                                        .setLayoutParams(rbParam1);
                                // rgPaiban is looked up for each new row, so radioGroup points at
                                // it even on the first load.
                                this.department.radioGroup = (RadioGroup) this.department
                                        .findViewById(R.id.rgPaiban);
                                this.department.radioGroup
                                        .addView(this.department.detailLayout);
                            }

                            // A weight of 1.0 shares a row's spare width evenly between its two
                            // buttons. A lone last button gets all of it.
                            RadioGroup.LayoutParams rbParam = new RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.WRAP_CONTENT,
                                    RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);

                            this.department.radioButton.setLayoutParams(rbParam);

                            this.department.detailLayout
                                    .addView(this.department.radioButton);
                            // radioButtons lets DepartmentSlotClickListener uncheck every button,
                            // because the nesting in rows keeps the RadioGroup from doing so.
                            this.department.radioButtons
                                    .add(this.department.radioButton);
                            this.department.radioButton
                                    .setOnClickListener(this.department.clickListener);

                        }
                    }
                    break;
                case 616:
                    AppState.restartMyCard(this.department);
                    break;
                default:
                    this.department.loader.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        this.department.toast.setText(content);
                    } else {
                        this.department.toast.setText("连接网络失败，请检查网络");
                    }
                    this.department.toast.show();
                    break;
                }
                break;
            // Message-only reply: on success, the body's "message" is shown as a toast.
            case 140:
                department.loader.dismissLoadingView();
                if (msg.obj != null) jsonObject = (JSONObject) msg.obj;

                switch (msg.arg2) {
                case 200:
                    String content = jsonObject.getString("message");
                    department.toast.setText(content);
                    department.toast.show();
                    break;
                case 616:
                    AppState.restartMyCard(department);
                    break;

                default:
                    department.loader.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        content = jsonObject.getString("message");
                        department.toast.setText(content);
                    } else {
                        department.toast.setText("连接网络失败，请检查网络");
                    }
                    department.toast.show();
                    break;
                }
                break;
            // A 616 in arg1 restarts the card flow regardless of arg2.
            case 616:
                department.loader.dismissLoadingView();
                AppState.restartMyCard(department);
                break;
            // Replies with an unknown arg1 show the body's "message", or the network-failure text
            // when obj is null.
            default:
                department.loader.dismissLoadingView();
                if (msg.obj != null) {
                    jsonObject = (JSONObject) msg.obj;
                    String content = jsonObject.getString("message");
                    department.toast.setText(content);
                } else {
                    department.toast.setText("连接网络失败，请检查网络");
                }
                department.toast.show();
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            department.toast.setText("发生了未知错误！");
            department.toast.show();
        }
    }
}
