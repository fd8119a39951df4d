/*
 * Receives search results for SeachZNFZActivity, handling only arg1 1. A 200 reply carrying a
 * JSONObject has its "1" array stored as resultJson and shown through a SymptomAdapter with
 * SearchItemClickListener attached. Status 500 and every other status dismiss the loader and show
 * a toast, which uses the reply's "message" when obj is a non-empty JSONObject.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchHandler extends Handler
{
	final SeachZNFZActivity activity;
	
	SearchHandler(SeachZNFZActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.arg1 == 1)
		{
			switch (msg.arg2)
			{
			case 200:
				if(msg.obj != null)
					{
						try
						{
							// The loader is dismissed before parsing so it goes away even when the
							// "1" array is missing and the error toast appears.
							activity.loader.dismissLoadingView();
							JSONObject result = (JSONObject) msg.obj;
							
							JSONArray categories = result.getJSONArray("1");
							activity.resultJson = categories;
							activity.searchAdapter = new SymptomAdapter(activity, categories);
							activity.searchList.setAdapter(activity.searchAdapter);
							activity.searchList.setOnItemClickListener(new SearchItemClickListener(this));
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							activity.toast.setText("系统内部错误,请稍后重试。");
							activity.toast.show();
						}
					}
				break;

			case 500:
				activity.loader.dismissLoadingView();
				activity.toast.setText("系统内部错误,请稍后重试。");
				activity.toast.show();
				break;

			default:
				// 服务返回错误
				activity.loader.dismissLoadingView();
				JSONObject result = null;
				if (msg.obj != null && !msg.obj.toString().equals("[]"))
				{
					result = (JSONObject) msg.obj;
					activity.toast.setText(result.optString("message"));
				}
				else
				{
					activity.toast.setText("连接网络失败，请检查网络");
				}
				activity.toast.show();
				break;
			}
		}
	}
}
