/*
 * Maps a tap on a grid position to a screen started from the HealthTool activity: 0 opens
 * BMISelfTest, 1 EDCTest, 2 SmokeSelfTest1 and 3 HepatitisWuxiangTest. Any other position does
 * nothing, so this order must match the order in which the grid's items are supplied.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class HealthToolItemClickListener implements AdapterView.OnItemClickListener {

	final HealthTool tool;

	HealthToolItemClickListener(final HealthTool tool) {
		this.tool = tool;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Log.i("info", position + "");
			Intent intent = new Intent(tool, BMISelfTest.class);
			tool.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent(tool, EDCTest.class);
			tool.startActivity(intent1);
			break;
		case 2: 
			Intent intent2 = new Intent(tool, SmokeSelfTest1.class);
			tool.startActivity(intent2);
			break;
			
		case 3: 
			Intent intent3 = new Intent(tool, HepatitisWuxiangTest.class);
			tool.startActivity(intent3);
			break;
		default:
			break;
		}
	}

}
