/*
 * Reads the checkbox states of a HepatitisWuxiangTest screen and opens SelfTestResult with an int
 * extra "in" naming which answer pattern matched. Thirteen patterns, each a set of five checked
 * options, are tested in a fixed order, and the first whose options are all checked gives the code
 * 1 to 13; when none matches, the code is 14. Every branch launches the same activity and differs
 * only in that extra.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.content.Intent;
import android.view.View;

class HepatitisWuxiangSubmitListener implements View.OnClickListener {

	final HepatitisWuxiangTest test;

	HepatitisWuxiangSubmitListener(final HepatitisWuxiangTest test) {
		this.test = test;
	}

	public void onClick(View v) {
		// Only checked states are tested, never unchecked ones, so a pattern also matches when
		// other options are ticked on top of its five. The if-else order therefore sets priority,
		// and reordering branches changes which code an overlapping selection gets.
		if (test.option2.isChecked() && test.option3.isChecked()
				&& test.option5.isChecked() && test.option7.isChecked()
				&& test.option9.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 1);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option6.isChecked()
				&& test.option10.isChecked() && test.option3.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 2);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option8.isChecked()
				&& test.option10.isChecked() && test.option3.isChecked()
				&& test.option5.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 3);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option6.isChecked()
				&& test.option3.isChecked() && test.option9.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 4);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option6.isChecked()
				&& test.option10.isChecked() && test.option3.isChecked()
				&& test.option8.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 5);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option8.isChecked()
				&& test.option3.isChecked() && test.option5.isChecked()
				&& test.option9.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 6);
			test.startActivity(intent);
		} else if (test.option2.isChecked() && test.option5.isChecked()
				&& test.option10.isChecked() && test.option3.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 7);
			test.startActivity(intent);
		} else if (test.option1.isChecked() && test.option5.isChecked()
				&& test.option10.isChecked() && test.option3.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 8);
			test.startActivity(intent);
		} else if (test.option4.isChecked() && test.option8.isChecked()
				&& test.option10.isChecked() && test.option1.isChecked()
				&& test.option5.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 9);
			test.startActivity(intent);
		} else if (test.option4.isChecked() && test.option1.isChecked()
				&& test.option5.isChecked() && test.option9.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 10);
			test.startActivity(intent);
		} else if (test.option4.isChecked() && test.option10.isChecked()
				&& test.option1.isChecked() && test.option5.isChecked()
				&& test.option7.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 11);
			test.startActivity(intent);
		} else if (test.option1.isChecked() && test.option3.isChecked()
				&& test.option5.isChecked() && test.option8.isChecked()
				&& test.option10.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 12);
			test.startActivity(intent);
		} else if (test.option1.isChecked() && test.option3.isChecked()
				&& test.option5.isChecked() && test.option7.isChecked()
				&& test.option9.isChecked()) {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 13);
			test.startActivity(intent);
		} else {
			Intent intent = new Intent(test, SelfTestResult.class);
			intent.putExtra("in", 14);
			test.startActivity(intent);
		}
	}
}
