/*
 * Screen that collects height and weight for a BMI check. onCreate inflates the layout, registers
 * the activity with the shared ActivityStack, finds the views and then attaches click listeners.
 * The pause and resume hooks report to StatService. No calculation happens here: the test button
 * hands this activity to BMICalculateListener. The two input fields are package-visible, so
 * listeners in this package that hold the activity can reach them.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class BMISelfTest extends Activity {
    /* 身高输入框 */
    EditText heightEdit;
    /* 体重输入框 */
    EditText weightEdit;
    /* 返回按钮 */
    private Button backButton;
    /* 主界面按钮 */
    private Button homeButton;
    /* 检测按钮 */
    private Button testButton;

    /**
     * 绑定View
     */
    private void bindViews() {
        // Views are looked up in the layout set in onCreate, so this must run after
        // setContentView.
        backButton = (Button) findViewById(R.id.bmi_back);
        homeButton = (Button) findViewById(R.id.bmi_home);
        testButton = (Button) findViewById(R.id.btnBmiTest);
        heightEdit = (EditText) findViewById(R.id.heightEdit1);
        weightEdit = (EditText) findViewById(R.id.wightEdit2);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        backButton.setOnClickListener(new BMIBackListener(this));
        homeButton.setOnClickListener(new BMISelfTestHelpListener(this));
        // Each listener is constructed with this activity.
        testButton.setOnClickListener(new BMICalculateListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        ActivityStack.getInstance().push(this);
        // bindListeners uses the buttons that bindViews fills in, so these two calls must stay in
        // this order.
        bindViews();
        bindListeners();
    }

    @Override
    protected void onPause() {
        // The analytics hooks are paired: onPause here and onResume below each call StatService
        // before the superclass.
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }
}
