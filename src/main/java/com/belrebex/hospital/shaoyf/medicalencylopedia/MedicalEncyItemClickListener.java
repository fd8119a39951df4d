/*
 * Routes a tap on the encyclopedia list by position: 0 and 1 both open DiagnosisToolBox, told
 * apart by the "fromwhere" extra, 2 opens Laboratory, 3 YiMiaoTiXingActivity and 4 HealthTool. Any
 * other position does nothing.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.diesaseanddrug.DiagnosisToolBox;
import com.belrebex.hospital.shaoyf.laboratory.Laboratory;

class MedicalEncyItemClickListener implements AdapterView.OnItemClickListener {

	final MedicalEncy ency;

	MedicalEncyItemClickListener(final MedicalEncy ency) {
		this.ency = ency;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Cases 0, 1 and 4 give this shared intent its target through setClass; cases 2 and 3
		// build their own explicit intents instead, and position 4 sends no extras.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.putExtra("fromwhere", "jibingku");
			intent.setClass(ency, DiagnosisToolBox.class);
			ency.startActivity(intent);
			break;
		case 1:
			intent.putExtra("fromwhere", "yaowuku");
			intent.setClass(ency, DiagnosisToolBox.class);
			ency.startActivity(intent);
			break;
		case 2: 
			Intent intent1 = new Intent(ency, Laboratory.class);
			ency.startActivity(intent1);
			break;
		case 3: 
			Intent intent2 = new Intent(ency, YiMiaoTiXingActivity.class);
			ency.startActivity(intent2);
			break;
		case 4:
			intent.setClass(ency, HealthTool.class);
			ency.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
