/*
 * Updates the ZZuExperts screen from network replies delivered as Messages. msg.arg1 says which
 * request a reply belongs to, msg.arg2 picks the outcome, and obj carries the parsed JSONArray or
 * JSONObject, or null. An arg1 of 150 fills the expert list and installs ExpertItemClickListener.
 * An arg1 of 1900 opens the appointment dialog, and 170 shows patient details and rebuilds the
 * slot radio buttons, whose clicks go to expertActivity.clickListener. A 616 arg2 goes to
 * AppState.restartMyCard, a 621 arg2 on 1900 goes to AppState.openUpdateCard, and other outcomes
 * show the reply's "message" in a toast. Any JSONException ends in one unknown-error toast.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.experts.ExpertListAdapter;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpertHandler extends Handler {
    /**
     * Package-visible so ExpertItemClickListener can reach the activity through this handler.
     */
    final ZZuExperts expertActivity;

    ExpertHandler(ZZuExperts expertActivity) {
        this.expertActivity = expertActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Every branch reads obj only after a null check or through a local that stays null
            // without a body. The default arms treat a null obj as a network failure and show the
            // failure text.
            switch (msg.arg1) {
            case 150: {
                // Loading is dismissed first for every list reply. The dismiss calls inside the
                // branches repeat it.
                expertActivity.loadingDialog.dismissLoadingView();
                switch (msg.arg2) {
                case 200:
                    JSONArray jsonArray = null;
                    // A null obj leaves jsonArray null, so the visibility check below hides the
                    // list and shows detailTitleView.
                    if (msg.obj != null) {
                        jsonArray = (JSONArray) msg.obj;
                        expertActivity.experts = jsonArray;
                        ExpertListAdapter listExpertAdapter;
                        // The adapter gets a base address built from hospitalCode and
                        // ZZuExperts.categoryId, ending in "/experts/". Which hospital path is
                        // used depends only on whether hospitalCode equals "shaoyifu".
                        if (ZZuExperts.hospitalCode.equals("shaoyifu")) {
                            listExpertAdapter = new ExpertListAdapter(
                                    expertActivity.context,
                                    expertActivity.experts,
                                    ZZuExperts.detailListView,
                                    "https://api.hospital.example:8089/proxy/hospitals/hospital-a/departments/"
                                            + ZZuExperts.categoryId + "/experts/");
                        } else {
                            listExpertAdapter = new ExpertListAdapter(
                                    expertActivity.context,
                                    expertActivity.experts,
                                    ZZuExperts.detailListView,
                                    "https://api.hospital.example:8089/proxy/hospitals/hospital-b/departments/"
                                            + ZZuExperts.categoryId + "/experts/");

                        }
                        expertActivity.detailTitleView
                                .setVisibility(View.GONE);
                        // 清除dialog
                        expertActivity.loadingDialog.dismissLoadingView();
                        // detailListView is static on ZZuExperts, so the adapter and listener set
                        // here stay attached to that shared view.
                        ZZuExperts.detailListView.setAdapter(listExpertAdapter);
                        // ExpertItemClickListener receives this handler and reaches the activity's
                        // experts and showExpert through it.
                        ZZuExperts.detailListView
                                .setOnItemClickListener(new ExpertItemClickListener(
                                        this));
                    }

                    // An empty JSONArray serializes as "[]". An empty reply therefore hides the
                    // list and shows detailTitleView, and a non-empty one does the reverse.
                    if (jsonArray != null
                            && !jsonArray.toString().equals("[]")) {
                        expertActivity.detailTitleView.setVisibility(View.GONE);
                        ZZuExperts.detailListView.setVisibility(View.VISIBLE);
                    } else {
                        ZZuExperts.detailListView.setVisibility(View.GONE);
                        expertActivity.detailTitleView.setVisibility(View.VISIBLE);
                    }

                    break;
                // A 616 arg2, here and in each nested switch, dismisses loading and hands the
                // activity to AppState.restartMyCard without showing the reply.
                case 616:
                    expertActivity.loadingDialog.dismissLoadingView();
                    AppState.restartMyCard(expertActivity);
                    break;

                default:
                    expertActivity.loadingDialog.dismissLoadingView();
                    // Error bodies must carry a "message" key. If it is missing, getString throws
                    // and the catch shows the unknown-error toast instead.
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        expertActivity.messageToast.setText(content);
                    } else {
                        expertActivity.messageToast.setText("连接网络失败，请检查网络");
                    }
                    expertActivity.messageToast.show();
                    break;
                }
                break;
            }
            // Appointment reply: on success, the body's "code" value is passed with the activity
            // to loadingDialog.showAppointmentDialog.
            case 1900: {
                expertActivity.loadingDialog.dismissLoadingView();
                JSONObject jsonObject = null;
                if (msg.obj != null)
                    jsonObject = (JSONObject) msg.obj;
                switch (msg.arg2) {
                case 200:
                    // This break leaves only the inner switch. The outer break then ends handling
                    // of the message.
                    if (jsonObject == null) {
                        expertActivity.messageToast.setText("发生了未知错误！");
                        expertActivity.messageToast.show();
                        break;
                    }
                    String id = jsonObject.getString("code");
                    expertActivity.loadingDialog.showAppointmentDialog(id,
                            expertActivity);
                    break;
                case 616:
                    expertActivity.loadingDialog.dismissLoadingView();
                    AppState.restartMyCard(expertActivity);
                    break;
                // 621 shows the server message when one is present, then opens card update through
                // AppState.openUpdateCard.
                case 621:
                    expertActivity.loadingDialog.dismissLoadingView();

                    // With a null obj the toast is shown with whatever text it held from an
                    // earlier message, and the card update still opens.
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        expertActivity.messageToast.setText(content);
                    }

                    expertActivity.messageToast.show();
                    AppState.openUpdateCard(expertActivity);
                    break;
                default:
                    expertActivity.loadingDialog.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        expertActivity.messageToast.setText(content);
                    } else {
                        expertActivity.messageToast.setText("连接网络失败，请检查网络");
                    }
                    expertActivity.messageToast.show();
                    break;
                }
                break;
            }
            // Slot reply for one expert. It clears the chosen slot and fee texts, swaps
            // ltExpConcents for ltExpPaiban and fills the patient details. It then rebuilds one
            // radio button per entry in "paibans".
            case 170: {
                expertActivity.loadingDialog.dismissLoadingView();
                JSONObject jsonObject = null;
                if (msg.obj != null)
                    jsonObject = (JSONObject) msg.obj;

                switch (msg.arg2) {
                case 200: {
                    if (jsonObject == null) {
                        expertActivity.messageToast.setText("发生了未知错误！");
                        expertActivity.messageToast.show();
                        break;
                    }
                    TextView selectedSlotText = (TextView) expertActivity
                            .findViewById(R.id.tvExpPaiban);
                    selectedSlotText.setText("");

                    TextView selectedFeeText = (TextView) expertActivity
                            .findViewById(R.id.tvExpCost);
                    selectedFeeText.setText("");

                    TextView expertSelectView = (TextView) expertActivity
                            .findViewById(R.id.tvExpTargetName);

                    RelativeLayout ltConcents = (RelativeLayout) expertActivity
                            .findViewById(R.id.ltExpConcents);
                    RelativeLayout ltPaiban = (RelativeLayout) expertActivity
                            .findViewById(R.id.ltExpPaiban);
                    ltPaiban.setVisibility(View.VISIBLE);
                    ltConcents.setVisibility(View.GONE);
                    // viewState becomes 104 here, while ExpertItemClickListener sets 103 when an
                    // expert row is tapped.
                    expertActivity.viewState = 104;
                    // removeAll on the list itself empties it, so the body runs at most once. It
                    // also removes the old rows from radioGroup.
                    while (expertActivity.timeSlots.size() > 0) {
                        expertActivity.timeSlots.removeAll(expertActivity.timeSlots);
                        expertActivity.radioGroup.removeAllViews();
                    }
                    String expertName = jsonObject.getString("targetName");
                    String department = jsonObject.getString("department");
                    String hospitalName = jsonObject.getString("hospital");
                    String patientName = jsonObject.getString("name");
                    // bookingGreeting is static and here holds the greeting built from the hospital,
                    // department and expert names.
                    ZZuExperts.bookingGreeting = "您好！你当前在" + hospitalName + "预约的是"
                            + department + ",专家" + expertName;
                    // getJSONArray throws when "paibans" is missing. The slot and fee texts are
                    // already cleared and the panels already swapped when the catch shows its
                    // toast.
                    JSONArray paibanArray = jsonObject.getJSONArray("paibans");

                    TextView id_i = (TextView) expertActivity
                            .findViewById(R.id.tvExpIDCard);
                    TextView name_i = (TextView) expertActivity
                            .findViewById(R.id.tvExpName1);
                    TextView hospital_i = (TextView) expertActivity
                            .findViewById(R.id.tvExpHospital);
                    TextView department_i = (TextView) expertActivity
                            .findViewById(R.id.tvExpDepartment);
                    // The ID number comes from AppState, not from the reply, while the patient
                    // name comes from the reply's "name".
                    id_i.setText(AppState.idCardNum);
                    name_i.setText(patientName);
                    hospital_i.setText(hospitalName);
                    department_i.setText(department);
                    expertSelectView.setText(expertName);

                    expertActivity.clearContainer();

                    // With no entries the schedule panel stays visible but holds no buttons.
                    if (paibanArray.length() == 0) {
                        break;
                    }
                    for (int i = 0; i < paibanArray.length(); i++) {
                        JSONObject paiban = paibanArray.getJSONObject(i);
                        expertActivity.radioButton = new RadioButton(
                                expertActivity);
                        // A single-digit number gets a leading zero: "7" shows as "07号", while
                        // "12" shows as "12号".
                        if ((paiban.getString("number")).length() == 1) {
                            expertActivity.radioButton.setText("0"
                                    + paiban.getString("number") + "号");
                        } else
                            expertActivity.radioButton.setText(paiban
                                    .getString("number") + "号");
                        // The whole entry is stored as the tag so a slot click can read it back.
                        // ExpertSlotClickListener reads date, price, timeRange, id, number and
                        // scope from it.
                        expertActivity.radioButton.setTag(paiban);

                        // 每两个按钮放入一个新的横向布局
                        if (i % 2 == 0) {
                            // Even indexes open a new row: entries 0 and 1 share the first
                            // LinearLayout and entries 2 and 3 the second. An odd count leaves one
                            // button in the last row.
                            expertActivity.container = new LinearLayout(
                                    expertActivity.context);

                            expertActivity.container.setHorizontalGravity(Gravity
                                    .CENTER_HORIZONTAL);
                            RadioGroup.LayoutParams rbParam1 = new RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.WRAP_CONTENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT);
                            rbParam1.gravity = Gravity.CENTER_HORIZONTAL;

                            expertActivity.container.setLayoutParams(rbParam1);
                            // rgPaiban is looked up for each new row, so radioGroup points at it
                            // even on the first load.
                            expertActivity.radioGroup = (RadioGroup) expertActivity
                                    .findViewById(R.id.rgPaiban);
                            expertActivity.radioGroup.addView(expertActivity.container);
                        }

                        RadioGroup.LayoutParams rbParam = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.MATCH_PARENT);

                        expertActivity.radioButton.setLayoutParams(rbParam);

                        // container keeps the row opened at the previous even index, so each odd
                        // index joins that row.
                        expertActivity.container.addView(expertActivity.radioButton);
                        // timeSlots collects every button so ExpertSlotClickListener can uncheck
                        // them all, because the nesting in rows keeps the RadioGroup from doing
                        // so.
                        expertActivity.timeSlots.add(expertActivity.radioButton);
                        expertActivity.radioButton
                                .setOnClickListener(expertActivity.clickListener);

                    }
                    break;
                }
                case 616:
                    expertActivity.loadingDialog.dismissLoadingView();
                    AppState.restartMyCard(expertActivity);
                    break;
                default:
                    expertActivity.loadingDialog.dismissLoadingView();
                    if (msg.obj != null) {
                        jsonObject = (JSONObject) msg.obj;
                        String content = jsonObject.getString("message");
                        expertActivity.messageToast.setText(content);
                    } else {
                        expertActivity.messageToast.setText("连接网络失败，请检查网络");
                    }
                    expertActivity.messageToast.show();
                    break;
                }
                break;
            }
            // A 616 in arg1 dismisses loading and restarts the card flow whatever arg2 holds.
            case 616: {

                expertActivity.loadingDialog.dismissLoadingView();
                AppState.restartMyCard(expertActivity);
                break;
            }
            // Replies with any other arg1 are ignored and leave the loading view as it is.
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            expertActivity.messageToast.setText("发生了未知错误！");
            expertActivity.messageToast.show();
        }

    }
}
