/*
 * Keeps one static navigation state for the report screens and turns a back press into either
 * closing the activity (100) or going from the detail layout back to the main layout (101, which
 * resets the state to 100).
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalix.hospital.shaoyifu.R;

/**
 * 报告单导航器
 */
public class ReportNavigator {
	
	public static int navigationState;
	
	/**
	 * 处理返回事件
	 */
	public static void goBack(Activity ac) {
		switch (navigationState) {
		case 100:
			ac.finish();
			break;
		case 101:
			navigationState = 100;
			RelativeLayout layout1 = (RelativeLayout) ac.findViewById(R.id.ltSheetMain);
			RelativeLayout layout2 = (RelativeLayout) ac.findViewById(R.id.ltSheetDetail);
			if(Sheet.btnQuery != null){
				Sheet.btnQuery.setVisibility(View.VISIBLE);
			}
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
}
