/*
 * Runs a department keyword search after each edit of the search field, or restores the main
 * department list when the trimmed text is empty. Only afterTextChanged does any work, and it
 * reads the field itself rather than the Editable argument.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import org.json.JSONObject;

class SearchTextWatcher implements TextWatcher
{
	SearchTextWatcher(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void afterTextChanged(Editable arg0)
	{
		String s = queuing.searchEditText.getText().toString().trim();
		// Whitespace-only input such as "  " trims to empty and restores the main list without a
		// request. Each non-empty edit sends its own request, so typing "abc" issues three.
		if (!s.equals(""))
		{
			Queuing.loadingDialog.showLoadingView("正在加载……", queuing.context);
			try
			{
				JSONObject dep = new JSONObject();

				if (Queuing.hospitalCode.equals("shaoyifu"))
				{
					HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/searchdeptbykeyword/"
						+ UrlEncoder.encode(s), dep, 3, queuing.queuingHandler);
				}
				else
				{
					HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/searchdeptbykeyword/"
						+ UrlEncoder.encode(s), dep, 3, queuing.queuingHandler);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			queuing.searchListView.setVisibility(View.GONE);
			Queuing.deptMainListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}
}
