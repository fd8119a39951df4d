package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.DateUtils;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.dao.HealthApi;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 疫苗接种提醒. From the child's birth date (yyyy-MM-dd, kept in "YiMiaoState") the server gives
 * the next vaccinations due (3700) and the whole schedule (3600); a vaccine name searches the
 * schedule by name (also 3600).
 */
@SuppressLint("SimpleDateFormat")
public class YiMiaoTiXingActivity extends Activity {
	Toast toast;
	EditText birthEdit;
	EditText nameEdit;
	TextView recentText;
	ListView vaccineList;
	AppointmentDialogs loader;
	Handler handler = new YiMiaoTiXingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_tixing);
		ActivityStack.getInstance().push(this);
		loader = new AppointmentDialogs();
		toast = Toast.makeText(this, "", 2000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		birthEdit = (EditText) findViewById(R.id.yimiaoBirthEdit);
		nameEdit = (EditText) findViewById(R.id.yimiaoNameEdit);
		recentText = (TextView) findViewById(R.id.tvyimiaoRecent);
		vaccineList = (ListView) findViewById(R.id.listviewYimiao);
		((ImageView) findViewById(R.id.imvyimiaoBack)).setOnClickListener(new YiMiaoTiXingFinishListener(this));
		((ImageView) findViewById(R.id.imvyimiaoHome)).setOnClickListener(new YiMiaoTiXingHelpListener(this));
		// A birth date entered before is queried again at once.
		String birthday = HospitalConfig.getString(this, "YiMiaoState", "birthday", "");
		if (!birthday.equals("")) {
			birthEdit.setText(birthday);
			onYimiaoQuery(null);
		}
	}

	/**
	 * Checks the birth date (a real day, not after today), keeps it and asks for the next and
	 * all vaccinations of a child born that day.
	 */
	public void onYimiaoQuery(View v) {
		String birthday = birthEdit.getText().toString().trim();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			// The length keeps the two-digit form the server reads, e.g. 2014-03-08.
			if (birthday.length() != 10) {
				throw new ParseException(birthday, 0);
			}
			format.parse(birthday);
		} catch (ParseException e) {
			toast.setText("请按 年-月-日 输入出生日期，如2014-03-08");
			toast.show();
			return;
		}
		if (DateUtils.compareDay(birthday, DateUtils.formatDay(System.currentTimeMillis())) > 0) {
			toast.setText("出生日期不能晚于今天");
			toast.show();
			return;
		}
		HospitalConfig.putString(this, "YiMiaoState", "birthday", birthday);
		loader.showLoadingView("正在加载……", this);
		HealthApi.fetchRecentVaccinationInfo(handler, birthday);
		HealthApi.fetchAllVaccinations(handler, birthday);
	}

	/**
	 * Lists every dose of the vaccines whose name holds the keyword.
	 */
	public void onYimiaoSeach(View v) {
		String name = nameEdit.getText().toString().trim();
		if (name.equals("")) {
			toast.setText("请输入疫苗名称");
			toast.show();
			return;
		}
		loader.showLoadingView("正在加载……", this);
		HealthApi.fetchAllVaccinationsByName(handler, UrlEncoder.encode(name));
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
