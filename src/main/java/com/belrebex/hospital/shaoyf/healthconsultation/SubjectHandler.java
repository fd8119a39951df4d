/*
 * Turns article-list replies for HealthSubject into SicknessDetail rows and shows them in the
 * pull-down list. msg.arg1 tells two reply kinds apart, 3400 and 3500, and msg.arg2 is the status.
 * Both kinds parse rows the same way and replace subject.subjects and the adapter, and every path
 * dismisses progressDialog. They differ on an empty array and in ending the pull-down refresh.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.dao.SicknessDetail;

import org.json.JSONArray;
import org.json.JSONException;

class SubjectHandler extends Handler {
	final HealthSubject subject;
	
	SubjectHandler(HealthSubject subject) {
		this.subject = subject;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 3400) {
			switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						// obj is cast straight to JSONArray, so a 200 reply must carry an array.
						subject.results         = (JSONArray) msg.obj;

						if (subject.results.length() > 0) {
							// Cleared only when the reply has rows, so an empty array keeps the
							// previous list.
							subject.subjects.clear();
							for (int i=0; i<subject.results.length(); i++) {
								SicknessDetail detail = new SicknessDetail();
								try {
									// title is stored as symptom, time as cure, comefrom as
									// prevention, content as test, thumbnailAddress as name and
									// photoAddress as description; ArticleItemClickListener reads
									// this mapping back.
									detail.setSymptom(subject.results.getJSONObject(i).optString("title"));
									detail.setCure(subject.results.getJSONObject(i).optString("time"));
									detail.setPrevention(subject.results.getJSONObject(i).optString("comefrom"));
									detail.setTest(subject.results.getJSONObject(i).optString("content"));
									detail.setName(subject.results.getJSONObject(i).optString("thumbnailAddress"));
									detail.setDescription(subject.results.getJSONObject(i).optString("photoAddress"));
									subject.subjects.add(detail);
								} catch (JSONException e) {
									// A row that is not a JSON object is skipped, so subjects can
									// end up shorter than results.
									e.printStackTrace();
								}
							}
							// ColorDrawable(0) is fully transparent, which hides the list's
							// pressed highlight.
							subject.listView.setSelector(new ColorDrawable(0));
							subject.adapter = new SubjectAdapter(subject, subject.subjects);
							subject.listView.setAdapter(subject.adapter);
							subject.pullDownList.onRefreshComplete();
							// Turns load-more back on after NoMoreDataRunnable may have turned it
							// off.
							subject.pullDownList.setMore(true);
							subject.adapter.notifyDataSetChanged();
						}


					}

					// Reached for an empty array and a null body too, so the dialog closes on
					// every 200 reply. With no rows, this path does not end the pull-down refresh.
					subject.progressDialog.dismiss();
					break;
				case 500:
					subject.progressDialog.dismiss();
					Toast.makeText(subject, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				default:
					subject.progressDialog.dismiss();
					Toast.makeText(subject, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
			}
		} else if (msg.arg1 == 3500)	 {
			switch (msg.arg2) {
				case 200:
					if (msg.obj != null) {
						subject.results         = (JSONArray) msg.obj;

						if (subject.results.length() > 0) {
							subject.subjects.clear();
							for (int i=0; i<subject.results.length(); i++) {
								SicknessDetail detail = new SicknessDetail();
								try {
									detail.setSymptom(subject.results.getJSONObject(i).optString("title"));
									detail.setCure(subject.results.getJSONObject(i).optString("time"));
									detail.setPrevention(subject.results.getJSONObject(i).optString("comefrom"));
									detail.setTest(subject.results.getJSONObject(i).optString("content"));
									detail.setName(subject.results.getJSONObject(i).optString("thumbnailAddress"));
									detail.setDescription(subject.results.getJSONObject(i).optString("photoAddress"));
									subject.subjects.add(detail);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							subject.adapter = new SubjectAdapter(subject, subject.subjects);
							subject.listView.setSelector(new ColorDrawable(0));
							subject.listView.setAdapter(subject.adapter);
							subject.pullDownList.onRefreshComplete();
							subject.pullDownList.setMore(true);
							subject.adapter.notifyDataSetChanged();
						} else {
							// With no rows, subjects was not cleared, so the new adapter shows the
							// earlier rows again.
							subject.adapter = new SubjectAdapter(subject, subject.subjects);
							subject.listView.setSelector(new ColorDrawable(0));
							subject.listView.setAdapter(subject.adapter);
							subject.pullDownList.onRefreshComplete();
							subject.pullDownList.setMore(true);
							subject.adapter.notifyDataSetChanged();
						}


					}

					// The 3500 path ends the pull-down refresh for every status, errors included.
					subject.pullDownList.onRefreshComplete();
					subject.progressDialog.dismiss();
					break;
				case 500:
					subject.pullDownList.onRefreshComplete();
					subject.progressDialog.dismiss();
					Toast.makeText(subject, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				default:
					subject.pullDownList.onRefreshComplete();
					subject.progressDialog.dismiss();
					Toast.makeText(subject, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
}
