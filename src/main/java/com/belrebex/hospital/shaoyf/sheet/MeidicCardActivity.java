/*
 * Shows a help page for one kind of patient number, picked by the integer "flag" extra, and fills
 * in a title, an explanation text and a sample image. onCreate pushes the activity onto
 * ActivityStack so that the home button can close it together with the rest of the stack. onResume
 * and onPause report page visits to Baidu StatService.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class MeidicCardActivity extends Activity {

    private TextView titletv;
    private TextView contenttv;

    private String cardNum = "就诊卡号是就诊卡正面左下角的9位数字，可作为就诊用户挂号，取报告单就诊信息查证。";

    private String serialNum = "病历号可以在门诊诊疗引导单或门诊收费票据上找到，可作为就诊用户挂号，取报告单,就诊信息查询的凭证。";

    private String medicalInsuranceNum = "医保卡号指的是医保证历本右上角的的8位红色数字，可作为就诊用户挂号，取报告单，就诊信息查询的凭证。";

    private String curTime = "当前号次可以在门诊挂号单上找到，可作为就诊用户挂号，取报告单,就诊信息查询的凭证。";

    public void jiuzh_back(View v) {
        finish();
    }

    public void jiuzh_home(View v) {
        // Closes every activity that ActivityStack holds; this screen is among them because
        // onCreate pushed it.
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiuzhenhao);
        ActivityStack.getInstance().push(this);

        titletv = (TextView) findViewById(R.id.tvTitleWhy);
        contenttv = (TextView) findViewById(R.id.tvWhyContent);
        imvWhy = (ImageView) findViewById(R.id.imvWhy);

        Intent intent = getIntent();
        // A missing extra reads as 0. Flags 1, 2 and 4 pick the card, record and queue-number
        // pages; every other value, such as 0 or 3, falls to the insurance card page.
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            titletv.setText("就诊卡信息");
            contenttv.setText(cardNum);
            imvWhy.setImageResource(R.drawable.jiuzhenka);
        } else if (flag == 2) {
            titletv.setText("病历卡信息");
            contenttv.setText(serialNum);
            imvWhy.setImageResource(R.drawable.binglihao);
        } else if (flag == 4) {
            titletv.setText("预约号次信息");
            contenttv.setText(curTime);
            imvWhy.setImageResource(R.drawable.dangqianhaoci);
        } else {
            titletv.setText("医保卡信息");
            contenttv.setText(medicalInsuranceNum);
            imvWhy.setImageResource(R.drawable.yibaokahao);
        }
    }

    /**
     * Declared below onCreate but assigned there before its first use.
     */
    private ImageView imvWhy;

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
