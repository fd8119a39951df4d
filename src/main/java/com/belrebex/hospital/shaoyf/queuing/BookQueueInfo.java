/*
 * Screen for setting up a queue subscription. onCreate reads the hospital code and the deviceToken
 * extra into static fields. It then shows the department name that Queuing.subscribedDeptName
 * already holds, presets the spinner, and attaches listeners to the info, submit and cancel views.
 * Replies go to resultHandler, a BookQueueSubscribeHandler created with the activity. onPause and
 * onResume report to StatService before the platform calls.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;

public class BookQueueInfo
extends Activity {
    AppointmentDialogs loadingDialog;
    String reminderInterval;
    EditText numberInput;
    Button submitButton;
    Button cancelButton;
    /**
     * Public and static, so it is replaced on each onCreate and can still be read after this
     * screen closes.
     */
    public static String subscribedDept;
    Spinner bookSpinner;
    private TextView departmentView;
    private TextView infoLinkView;
    Handler resultHandler = new BookQueueSubscribeHandler(this);
    public static String hospitalCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_bookinfo);
        hospitalCode = HospitalConfig.getHospitalName(this);
        subscribedDept = this.getIntent().getStringExtra("deviceToken");
        this.loadingDialog = new AppointmentDialogs();
        this.numberInput = (EditText)this.findViewById(R.id.BookNumeberr_editText);
        this.submitButton = (Button)this.findViewById(R.id.btnSubmit);
        this.cancelButton = (Button)this.findViewById(R.id.btnRegCancel);
        this.bookSpinner = (Spinner)this.findViewById(R.id.Bookspinner);
        this.departmentView = (TextView)this.findViewById(R.id.BookDepartment);
        // Reads Queuing's static subscribedDeptName, so the label depends on what Queuing set
        // before this screen opened. A null value makes the text end with "null".
        this.departmentView.setText("\u5f53\u524d\u8ba2\u9605\u79d1\u5ba4\u4e3a\uff1a" + Queuing.subscribedDeptName);
        // Selection is zero-based, so the third spinner entry starts selected.
        this.bookSpinner.setSelection(2);
        this.infoLinkView = (TextView)this.findViewById(R.id.tv);
        this.infoLinkView.setOnClickListener(new MedicalCardClickListener(this));
        this.submitButton.setOnClickListener(new SubscribeClickListener(this));
        this.cancelButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }
}
