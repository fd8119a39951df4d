/*
 * Shows one of fourteen result texts, picked by the integer extra "in" from the starting Intent.
 * onCreate inflates the layout, registers with ActivityStack and binds the views and listeners
 * before switching on the value. Value 1 leaves the layout as it is; 2 to 13 hide resultView1 and
 * show the view with the same number; any other value shows resultView14. The code only ever hides
 * resultView1 and shows one other view, so the starting visibility of all fourteen comes from the
 * layout. Pause and resume go to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class SelfTestResult extends Activity {
    /**
     * Numbered to match the layout: resultViewN is bound to tvN, and the switch below uses the
     * same numbering.
     */
    private TextView resultView1, resultView2, resultView3, resultView4,
            resultView5, resultView6, resultView7, resultView8, resultView9,
            resultView10, resultView11, resultView12, resultView13,
            resultView14;
    /* 返回按钮 */
    private Button backButton;
    /* 主界面按钮 */
    private Button homeButton;

    /**
     * 绑定View
     */
    private void bindViews() {

        resultView1 = (TextView) findViewById(R.id.tv1);
        resultView2 = (TextView) findViewById(R.id.tv2);
        resultView3 = (TextView) findViewById(R.id.tv3);
        resultView4 = (TextView) findViewById(R.id.tv4);
        resultView5 = (TextView) findViewById(R.id.tv5);
        resultView6 = (TextView) findViewById(R.id.tv6);
        resultView7 = (TextView) findViewById(R.id.tv7);
        resultView8 = (TextView) findViewById(R.id.tv8);
        resultView9 = (TextView) findViewById(R.id.tv9);
        resultView10 = (TextView) findViewById(R.id.tv10);
        resultView11 = (TextView) findViewById(R.id.tv11);
        resultView12 = (TextView) findViewById(R.id.tv12);
        resultView13 = (TextView) findViewById(R.id.tv13);
        resultView14 = (TextView) findViewById(R.id.tv14);
        homeButton = (Button) findViewById(R.id.btnhepatitisTestResultHome);
        backButton = (Button) findViewById(R.id.btnhepatitisTestResultBack);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        homeButton.setOnClickListener(new SelfTestResultActionListener(this));
        backButton.setOnClickListener(new SelfTestResultCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selftestresult);
        ActivityStack.getInstance().push(this);
        bindViews();
        bindListeners();
        // bindViews must have run before this point, since every case except 1 touches the bound
        // TextViews.
        Intent intent = getIntent();
        // A missing extra gives 0, which falls to the default branch. For example, in = 5 hides
        // tv1 and shows tv5, while in = 0 or in = 15 shows tv14.
        int in = intent.getIntExtra("in", 0);
        switch (in) {
        // Value 1 keeps the layout's initial visibility with no changes.
        case 1:
            break;

        case 2:
            resultView1.setVisibility(View.GONE);
            resultView2.setVisibility(View.VISIBLE);

            break;
        case 3:
            resultView1.setVisibility(View.GONE);
            resultView3.setVisibility(View.VISIBLE);
            break;
        case 4:
            resultView1.setVisibility(View.GONE);
            resultView4.setVisibility(View.VISIBLE);
            break;
        case 5:
            resultView1.setVisibility(View.GONE);
            resultView5.setVisibility(View.VISIBLE);
            break;
        case 6:
            resultView1.setVisibility(View.GONE);
            resultView6.setVisibility(View.VISIBLE);
            break;
        case 7:
            resultView1.setVisibility(View.GONE);
            resultView7.setVisibility(View.VISIBLE);
            break;
        case 8:
            resultView1.setVisibility(View.GONE);
            resultView8.setVisibility(View.VISIBLE);
            break;
        case 9:
            resultView1.setVisibility(View.GONE);
            resultView9.setVisibility(View.VISIBLE);
            break;
        case 10:
            resultView1.setVisibility(View.GONE);
            resultView10.setVisibility(View.VISIBLE);
            break;
        case 11:
            resultView1.setVisibility(View.GONE);
            resultView11.setVisibility(View.VISIBLE);
            break;
        case 12:
            resultView1.setVisibility(View.GONE);
            resultView12.setVisibility(View.VISIBLE);
            break;
        case 13:
            resultView1.setVisibility(View.GONE);
            resultView13.setVisibility(View.VISIBLE);
            break;
        // Covers 14 and every value outside 1 to 13, including 0 and negatives.
        default:
            resultView1.setVisibility(View.GONE);
            resultView14.setVisibility(View.VISIBLE);
            break;
        }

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
