/*
 * Smoking harm estimate. The user enters two numbers and picks one of three radio buttons.
 * btnSomkeTest1 validates the input, computes a lost-days figure and opens SmokeSelfTest2Result
 * with the message under "result". bindViews finds the views and attaches the back and home
 * listeners. cigarettesPerDay is set from the radio choice on each valid tap and then used in the
 * formula. Pause and resume go to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class SmokeSelfTest1 extends Activity {
    /** 抽烟年龄输入框 */
	private EditText ageEdit;
    /** 抽烟年份输入框 */
	private EditText yearsEdit;
	private RadioButton neverSmokedRadio,lightSmokerRadio,heavySmokerRadio;
	private Button backButton,homeButton;
	/**
	 * A multiplier chosen on each tap from the checked radio button, not a count typed by the
	 * user.
	 */
	private int cigarettesPerDay;
	
	
	/**
	 * Looks up views in the layout, so it must run after setContentView. It also attaches the
	 * listeners.
	 */
	private void bindViews() {
		ActivityStack.getInstance().push(this);
		ageEdit=(EditText)findViewById(R.id.smokeEdit1);
		yearsEdit=(EditText)findViewById(R.id.smokeEdit2);
		neverSmokedRadio=(RadioButton)findViewById(R.id.rbtn1);
		lightSmokerRadio=(RadioButton)findViewById(R.id.rbtn2);
		heavySmokerRadio=(RadioButton)findViewById(R.id.rbtn3);
		backButton=(Button)findViewById(R.id.btnsmoke1Back);
		homeButton=(Button)findViewById(R.id.btnsmoke1Home);
		backButton.setOnClickListener(new SmokeSelfTest1CloseListener(this));
		homeButton.setOnClickListener(new SmokeSelfTest1ActionListener(this));
	}
	
    /**
     * Checks run in order: ageEdit empty, ageEdit above 90, yearsEdit empty, then yearsEdit above
     * 60. A NumberFormatException from either parse lands in the catch and shows the same toast as
     * an empty first field. Only input that passes every check reaches the formula.
     */
    public void btnSomkeTest1(View view) {
        String ageString = ageEdit.getText().toString().trim();
        String yearsString = yearsEdit.getText().toString().trim();
        // 下面两个if语句是考虑年龄比较大的情况
        if (ageString.length() == 0) {
            Toast.makeText(this, "您输入的年份不正确!",
                    Toast.LENGTH_SHORT).show();
        } else {

            try {
            Float age1 = Float.parseFloat(ageString);
            if (age1 > 90) {
                Toast.makeText(this, "哎，我们的工具已无法测出烟对您的危害了!",
                        Toast.LENGTH_SHORT).show();
            } else if (yearsString.length() == 0) {
                Toast.makeText(this, "您还没有输入年份！",
                        Toast.LENGTH_SHORT).show();
            } else {
                Float years1 = Float.parseFloat(yearsString);
                if (years1 > 60) {
                    Toast.makeText(this,
                            "亲爱的朋友，每天吸这么多烟多身体不好哦，您要戒烟了",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 判断抽不抽烟以及抽的严重不
                    if (neverSmokedRadio.isChecked()) {
                        cigarettesPerDay = 11;
                    } else if (lightSmokerRadio.isChecked()) {
                        cigarettesPerDay = 7;
                    } else {
                        cigarettesPerDay = 5;
                    }

                    // 下面是计算并将结果传送给SmokeSelfTest2Result的语句
                    float age = age1;
                    float years = years1;
                    // Worked example: age 30 and years 10 give realAge = 30*365*10/60 = 1825. With
                    // multiplier 7, loseDays = 12775, and 12775/24 floored is 532. Because
                    // Math.floor returns a double, the message contains "532.0".
                    float realAge = age * 365 * years / 60;
                    float loseDays = realAge * cigarettesPerDay;
                    String loseCommon = String.valueOf(loseDays);
                    String losez = "减少"+ String.valueOf(Math.floor(loseDays/24))+"天寿命";
                    Intent intent = new Intent(this, SmokeSelfTest2Result.class);
                    // SmokeSelfTest2Result reads this under the same "result" key.
                    intent.putExtra("result", losez);
                    startActivity(intent);
                }
            }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "您输入的年份不正确!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoke_test1);
		ActivityStack.getInstance().push(this);
		bindViews();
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
