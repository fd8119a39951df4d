/*
 * Receives network results for the body-part screen and updates PartBodyActivity, with msg.arg1
 * choosing the request kind and msg.arg2 the status. With arg1 1 and status 200, a JSONArray of
 * body parts is stored and shown as a list wired to BodyPartClickListener. With arg1 2 and status
 * 200, a JSONObject whose "1" array lists symptoms replaces the body list with a symptom list
 * wired to SymptomClickListener. Status 500 and every other status dismiss the loader and show a
 * toast.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BodyPartsHandler extends Handler
{
	final PartBodyActivity activity;
	
	BodyPartsHandler(PartBodyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.arg1 == 1)
		{
			switch (msg.arg2)
			{
			case 200:
				try
				{
					if (msg.obj != null)
					{
						final JSONArray data = (JSONArray) msg.obj;
						// Kept on the activity because BodyPartClickListener looks up the tapped
						// row by position in this same array, so row order must match array order.
						activity.bodyPartsJson = data;
						Log.i("info",msg.arg2 + "==" + msg.obj);

						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

						for (int i = 0; i < data.length(); i++)
						{
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject dic = data.getJSONObject(i);
							// optString gives "" for a missing key, so such an entry still gets a
							// row and positions stay aligned.
							String title = dic.optString("bodyParts");
							map.put("title", title);
							list.add(map);
						}

						activity.loader.dismissLoadingView();
						SimpleAdapter plistAdapter = new SimpleAdapter(activity, list,
								R.layout.list_sheet_zizhu_item, new String[] { "title" },
								new int[] { R.id.zizhuname });
						activity.bodyList.setAdapter(plistAdapter);
						activity.bodyList.setOnItemClickListener(new BodyPartClickListener(this));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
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
				// A null object, or one that prints as "[]", shows the network-failure text;
				// otherwise obj must be a JSONObject, so {"message":"x"} shows x.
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
		else if (msg.arg1 == 2)
		{
			switch (msg.arg2)
			{
			case 200:
				try
				{
					// The views are switched before obj is checked, so a null obj still hides the
					// body list but leaves the symptom list without a new adapter.
					activity.bodyList.setVisibility(View.GONE);
					activity.rootLayout.setVisibility(View.VISIBLE);

					activity.loader.dismissLoadingView();

					if (msg.obj != null)
					{
						final JSONObject result = (JSONObject) msg.obj;

						JSONArray categories = result.getJSONArray("1");
						// Stored so SymptomClickListener can read symptomId, bodyParts and
						// populationType by the tapped position.
						activity.bodyPartsJsonBackup = categories;

						activity.bodyAdapter = new SymptomAdapter(activity,categories);
						activity.secondBodyList.setAdapter(activity.bodyAdapter);
						activity.secondBodyList.setOnItemClickListener(new SymptomClickListener(this));
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
					activity.toast.setText("系统内部错误,请稍后重试。");
					activity.toast.show();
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
