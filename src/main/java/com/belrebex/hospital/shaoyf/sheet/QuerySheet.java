/*
 * Asks for an ID card number and a doctor's order number and checks them when the query button is
 * tapped. It then saves both under "id_no" and "doctor_no" in the private "State" preferences and
 * starts Sheet2 with them as the "idCard" and "docAdv" extras. initViews reads the same two keys
 * back to prefill the form, so the last accepted pair reappears on the next visit. onCreate also
 * sets ReportNavigator.navigationState to 100.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import java.util.regex.Pattern;

public class QuerySheet extends Activity implements View.OnClickListener {

    private Context context = this;

    private String idCardNo;
    private String idCardAdvice;

    private EditText idCardETxt;
    private EditText idCardAdviceETxt;
    private Button queryBtn;

    private void initViews() {
        queryBtn = (Button) findViewById(R.id.sheet_query_content_btn);
        queryBtn.setOnClickListener(this);
        idCardETxt = (EditText) findViewById(R.id.sheet_query_content_edit_id);

        idCardAdviceETxt = (EditText) findViewById(R.id.sheet_query_content_edit_doctor);

        // 启动时从SharedPreferences填写上次的输入
        SharedPreferences preState = getSharedPreferences("State", Activity.MODE_PRIVATE);
        // The doctor's order number is restored only when a saved ID number exists.
        if (!preState.getString("id_no", "").equals("")) {
            idCardETxt.setText(preState.getString("id_no", ""));
            if (!preState.getString("doctor_no", "").equals("")) {
                idCardAdviceETxt.setText(preState.getString("doctor_no", ""));
            }
        }
    }

    /**
     * 我的好卡
     *
     * @param v
     */
    public void MyCardClicked(View v) {
        AppState.openMyCard(this);
    }

    /**
     * 存储流程
     */
    public void saveAndStartSheet() {

        SharedPreferences prefs = getSharedPreferences("State", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_no", idCardNo);
        editor.putString("doctor_no", idCardAdvice);
        // commit writes the values before Sheet2 starts, and finish then drops this form from the
        // back stack.
        editor.commit();

        Intent sheet = new Intent(QuerySheet.this, Sheet2.class);

        sheet.putExtra("idCard", idCardNo);
        sheet.putExtra("docAdv", idCardAdvice);

        startActivity(sheet);
        finish();
    }

    /**
     * 返回
     *
     * @param v
     */
    public void onBackClicked(View v) {
        ReportNavigator.goBack(this);
    }

    @Override
    public void onClick(View v) {
        // Only queryBtn is wired to this listener, so the fields are read fresh on each query tap.
        idCardNo = idCardETxt.getText().toString();
        idCardAdvice = idCardAdviceETxt.getText().toString();

        if (idCardNo.equals("") || idCardAdvice.equals("")) {
            Toast.makeText(context, "请输入完整身份证号与医嘱号！", 2000).show();
            return;

        }
        // An 18-character ID also needs an 8-character order number of digits and underscores:
        // "12345678" passes and "1234567" fails. A 15-character ID skips both order-number checks,
        // and any other length is rejected.
        if (idCardNo.length() == 18) {
            if (idCardAdvice.length() != 8) {
                Toast.makeText(context, "请填输入正确的病案号码！", 2000).show();
                return;
            }

            // Pattern.matches needs the whole string to match; an empty string would pass, but
            // empty input was already rejected above.
            if (!Pattern.matches("^[0-9_]*", idCardAdvice)) {
                Toast.makeText(context, "请填输入正确的病案号码！", 2000).show();
                return;
            }

            saveAndStartSheet();

        } else if (idCardNo.length() == 15) {
            saveAndStartSheet();
        } else {
            Toast.makeText(context, "请填写正确的身份证号码！", 2000).show();
            return;
        }

    }

    /**
     * 主页
     *
     * @param v
     */
    public void onHomeClicked(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sheet_query);
        initViews();
        ReportNavigator.navigationState = 100;

    }

}
