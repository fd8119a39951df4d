package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.dao.SicknessDetail;
import com.callalix.hospital.shaoyifu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per article: thumbnail, title, time and source, in SubjectHandler's field mapping
 * (symptom=title, cure=time, prevention=comefrom, name=thumbnailAddress).
 */
class SubjectAdapter extends BaseAdapter {
	private HealthSubject subject;
	private List subjects;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.tools1).showImageOnFail(R.drawable.tools1)
			.cacheInMemory().cacheOnDisc().build();
	private FadeInImageListener fadeInListener = new FadeInImageListener();

	SubjectAdapter(HealthSubject subject, List subjects) {
		this.subject = subject;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(subject).inflate(R.layout.listview_healthsubject, null);
			holder = new SubjectViewHolder();
			holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.imvSubject);
			holder.titleText = (TextView) convertView.findViewById(R.id.tvSubjectTitle);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvSubjectTime);
			holder.sourceText = (TextView) convertView.findViewById(R.id.tvSubjectFrom);
			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}
		SicknessDetail detail = (SicknessDetail) subjects.get(position);
		holder.titleText.setText(detail.getSymptom());
		holder.timeText.setText(detail.getCure());
		holder.sourceText.setText("来自：" + detail.getPrevention());
		ImageLoader.getInstance().displayImage("https://api.hospital.example:8089/proxy/health/photos/" + detail.getName(),
				holder.thumbnailImage, options, fadeInListener);
		return convertView;
	}
}
