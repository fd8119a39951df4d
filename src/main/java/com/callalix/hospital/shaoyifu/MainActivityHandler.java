/*
 * Applies network replies to MainActivity's banner gallery and its trade-status checks. With
 * msg.arg1 of 0, a 200 reply lists photos that fill pointList and imageList, removes any file in
 * the titlePhoto folder on external storage that is not listed, and feeds a GalleryAdapter. A 500
 * reply falls back to the files already in that folder, and any other status, or an empty folder,
 * falls back to bannerDrawables. The 200 and cached paths also add one indicator ImageView per
 * item to pointLayout and attach a select listener that reads those dots back through this
 * handler. With msg.arg1 of 1, the trade status string in msg.obj either triggers another
 * tradeStatus query under code 1 or opens a payment screen.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.payment.PayMent2Activity;
import com.belrebex.hospital.shaoyf.payment.PayMentActivity;

import net.HttpClient;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		// arg1 of 0 is the banner reply and 1 the trade-status reply; other values fall through
		// with no effect.
		if (msg.arg1 == 0) {
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					try {
						JSONObject reply = (JSONObject) msg.obj;
						// getJSONArray throws JSONException when photoList is absent, and the
						// catch below leaves the adapter, progress bar and dots untouched.
						JSONArray dataResponse = reply
								.getJSONArray("photoList");
						// With an empty photoList, imageViews keeps its previous array.
						if (dataResponse.length() != 0) {
							activity.imageViews = new ImageView[dataResponse
									.length()];
						}
						String fileName = Environment
								.getExternalStorageDirectory() + "/titlePhoto";
						File file = new File(fileName);
						// file.list() returns null when the folder is missing or unreadable, hence
						// the null check before removing files.
						String[] fileList = file.list();
						activity.pointList.clear();
						activity.imageList.clear();
						for (int i = 0; i < dataResponse.length(); i++) {
							PhotoItem photo = new PhotoItem();
							photo.setUrl(dataResponse.getJSONObject(i).optString(
									"photoName"));
							photo.setName(dataResponse.getJSONObject(i).optString(
									"photoLength"));
							photo.setAbsolutePath(dataResponse.getJSONObject(i)
									.optString("photoAbsolutePath"));
							// pointList and imageList are cleared before this loop, so each 200
							// response replaces their contents.
							activity.pointList.add(photo);
							activity.imageList
									.add(dataResponse.getJSONObject(i)
											.optString("photoName"));
						}
						// Cached files are matched by name against photoName values; a folder
						// holding a.jpg and b.jpg, with a reply listing only a.jpg, loses b.jpg.
						if (fileList != null) {
							for (int i = 0; i < fileList.length; i++) {
								if (!(activity.imageList.contains(fileList[i]))) {
									file = new File(Environment
											.getExternalStorageDirectory()
											+ "/titlePhoto"
											+ "/" + fileList[i]);
									file.delete();
								}
							}
						}
						activity.galleryAdapter = new GalleryAdapter(
								activity.hostActivity, activity.pointList);
						activity.titleGallery
								.setAdapter(activity.galleryAdapter);
						activity.progressBar.setVisibility(View.GONE);

						// 创建底部滑点
						if (activity.pointList.size() != 0) {
							// Dot i is appended in the same order as gallery item i, with only the
							// first starting as selectedflag, so BannerSelectListener can index
							// imageViews by position.
							for (int i = 0; i < activity.pointList.size(); i++) {
								activity.indicatorImage = new ImageView(
										activity.hostActivity);
								activity.imageViews[i] = activity.indicatorImage;
								if (i == 0) {
									activity.imageViews[i]
											.setBackgroundResource(R.drawable.selectedflag);
								} else {
									activity.imageViews[i]
											.setBackgroundResource(R.drawable.unselectedflag);
								}
								activity.pointLayout
										.addView(activity.indicatorImage);
							}
						}
						// 绑定滑点滑动监听事件
						activity.titleGallery
								.setOnItemSelectedListener(new BannerSelectListener(
										this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			// Status 500 reuses the files cached in titlePhoto; ImageAdapter is given their names
			// with a last argument of 2, or bannerDrawables with 1 when the folder is empty or
			// missing.
			case 500:
				String fileName = Environment.getExternalStorageDirectory()
						+ "/titlePhoto";
				File file = new File(fileName);
				String[] arrayFileName = file.list();
				if (arrayFileName != null && arrayFileName.length != 0) {
					String[] arrayPath = new String[arrayFileName.length];
					// imageViews is sized to the file count, so TitlePhotoSelectListener indexes
					// one dot per cached file.
					activity.imageViews = new ImageView[arrayFileName.length];
					for (int i = 0; i < arrayFileName.length; i++) {
						arrayPath[i] = arrayFileName[i];
						// 创建底部滑点
						Log.i("info", "s=" + arrayPath[i]);
						activity.indicatorImage = new ImageView(
								activity.hostActivity);
						activity.imageViews[i] = activity.indicatorImage;
						if (i == 0) {
							activity.imageViews[i]
									.setBackgroundResource(R.drawable.selectedflag);
						} else {
							activity.imageViews[i]
									.setBackgroundResource(R.drawable.unselectedflag);
						}
						activity.pointLayout.addView(activity.indicatorImage);
					}
					activity.titleGallery
							.setAdapter(new ImageAdapter(
									activity, null, arrayPath,
									2));
					activity.progressBar.setVisibility(View.GONE);

					// 绑定滑点滑动监听事件
					activity.titleGallery
							.setOnItemSelectedListener(new TitlePhotoSelectListener(
									this));

				} else {
					activity.progressBar.setVisibility(View.GONE);
					activity.titleGallery
							.setAdapter(new ImageAdapter(
									activity, activity.bannerDrawables, null,
									1));
				}
				break;
			// Any other status shows bannerDrawables without creating indicator dots.
			default:
				activity.progressBar.setVisibility(View.GONE);
				activity.titleGallery
						.setAdapter(new ImageAdapter(
								activity, activity.bannerDrawables, null,
								1));
				break;
			}
		} else if (msg.arg1 == 1) {
			// tradeId and token are read from State on each message, null when absent, and sent
			// with every follow-up query.
			String aliPaytradeId = HospitalConfig.getString(activity.hostActivity,
					"State", "tradeId", null);
			String aliPaytoken = HospitalConfig.getString(activity.hostActivity,
					"State", "token", null);
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					// msg.obj is a status string here, not JSON. "0" and "2" re-query with
					// queryFreeze or queryPay, sending the reply back to activity.handler as code
					// 1. "1" and "-3" open PayMent2Activity, "-1", "3" and "5" open
					// PayMentActivity, and "4" does nothing further. For example, "2" sends
					// queryPay, and a reply of "3" then opens PayMentActivity.
					String tradeStatus = (String) msg.obj;
					if (tradeStatus.equals("0")) {
						try {
							JSONObject request = new JSONObject();
							request.put("token", aliPaytoken);
							request.put("tradeId", aliPaytradeId);
							request.put("querySth", "queryFreeze");
							HttpClient
									.getJson(
											"https://s1.payment.example:443/proxy/alipay/tradeStatus",
											request, 1,
											activity.handler);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (tradeStatus.equals("1")) {
						Intent intent = new Intent();
						intent.setClass(activity.hostActivity,
								PayMent2Activity.class);
						activity.startActivity(intent);

					} else if (tradeStatus.equals("-1")) {
						Intent intent = new Intent();
						intent.setClass(activity.hostActivity,
								PayMentActivity.class);
						activity.startActivity(intent);
					} else if (tradeStatus.equals("2")) {
						try {
							JSONObject request = new JSONObject();
							request.put("token", aliPaytoken);
							request.put("tradeId", aliPaytradeId);
							request.put("querySth", "queryPay");
							HttpClient
									.getJson(
											"https://s1.payment.example:443/proxy/alipay/tradeStatus",
											request, 1,
											activity.handler);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (tradeStatus.equals("3")) {
						Intent intent = new Intent();
						intent.setClass(activity.hostActivity,
								PayMentActivity.class);
						activity.startActivity(intent);
					} else if (tradeStatus.equals("-3")) {
						Intent intent = new Intent();
						intent.setClass(activity.hostActivity,
								PayMent2Activity.class);
						activity.startActivity(intent);
					} else if (tradeStatus.equals("4")) {

					} else if (tradeStatus.equals("5")) {
						Intent intent = new Intent();
						intent.setClass(activity.hostActivity,
								PayMentActivity.class);
						activity.startActivity(intent);
					}
					// The raw status string is shown after every branch, including those that
					// start an activity.
					activity.toast.setText(msg.obj.toString());
					activity.toast.show();
				}
				break;
			// 403 and 500 only show a toast; any other status is ignored.
			case 403:
				activity.toast.setText("token错误");
				activity.toast.show();
				break;
			case 500:
				activity.toast.setText("服务器内部异常");
				activity.toast.show();
				break;
			default:
				break;
			}
		}
	}
}
