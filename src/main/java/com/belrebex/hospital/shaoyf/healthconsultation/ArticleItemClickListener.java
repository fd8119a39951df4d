/*
 * Opens the article screen HealthSubject1 for a tapped row of HealthSubject's list, sending the
 * matching SicknessDetail's fields as extras.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.dao.SicknessDetail;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final HealthSubject subject;
	
	ArticleItemClickListener(HealthSubject subject) {
		this.subject = subject;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The list position runs one ahead of subjects, so position 1 reads subjects[0].
		SicknessDetail detail = (SicknessDetail) subject.subjects.get(arg2 - 1);
		Intent intent = new Intent(subject, HealthSubject1.class);
		// SubjectHandler stored title, comefrom, time, photoAddress and content in these getters,
		// so each extra gets back that key's value.
		intent.putExtra("title", detail.getSymptom());
		intent.putExtra("comefrom", detail.getPrevention());
		intent.putExtra("time", detail.getCure());
		intent.putExtra("bigImagePath", detail.getDescription());
		intent.putExtra("content", detail.getTest());
		intent.putExtra("name", subject.subject);
		subject.startActivity(intent);
	}

}
