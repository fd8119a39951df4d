/*
 * Menu screen with two tappable panels. rel1 opens Appointment when the "LoginState" preference is
 * 1, and when it is 0 shows a login prompt and opens the card screen through AppState.openMyCard.
 * rel2 opens HealthConsultation without any check. The activity is pushed onto ActivityStack, so
 * the home button's finishAll also closes it.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.healthconsultation.HealthConsultation;
import com.callalix.hospital.shaoyifu.R;

/*
*就诊中
*分两部分:"诊间预约" "健康咨询"
*/
public class ZZuJiuZhZActivity extends Activity implements View.OnClickListener {
	private RelativeLayout appointmentLayout;
	private RelativeLayout consultLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiuzhenzhong);

		ActivityStack.getInstance().push(this);
		appointmentLayout = (RelativeLayout) findViewById(R.id.rel1);
		consultLayout = (RelativeLayout) findViewById(R.id.rel2);
		appointmentLayout.setOnClickListener(this);
		consultLayout.setOnClickListener(this);

	}

	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}
	public void onjiuzhenzhongBack(View view) {
		finish();
	}

	public void onjiuzhenzhongHome(View view) {
		ActivityStack.getInstance().finishAll();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 要做登陆或未登陆的判断
		case R.id.rel1:
			// 判断是否为登陆状态,未登录则打开就诊卡页面
			SharedPreferences fqsharedPreferences = getSharedPreferences("State",
					MODE_PRIVATE);
			// A missing key reads as 0, which counts as logged out; any value other than 0 or 1
			// does nothing on tap.
			int fqsharedPreferencesLoginState = fqsharedPreferences.getInt(
					"LoginState", 0);
			if (fqsharedPreferencesLoginState == 0) {
				Log.i("q", "返回值=0，未登录状态");
				Toast toast = Toast.makeText(getApplicationContext(), "请先登录",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// The card screen opens right after the toast, whether or not the user reads it.
				AppState.openMyCard(this);
			}
			if (fqsharedPreferencesLoginState == 1) {
				Log.i("q", "返回值=1，登录状态");
				Intent intent = new Intent(this, Appointment.class);
				startActivity(intent);
			}

			break;
		case R.id.rel2:
			Intent intent2 = new Intent(this, HealthConsultation.class);
			startActivity(intent2);

			break;
		default:
			break;
		}
	}
}
