/*
 * Runs a search after each edit of the search box. Trimmed text made only of Chinese characters
 * sends a doctor search (code 4) when pageType is 1, otherwise an expert search (code 1), each
 * with a loading view. Emptied text shows the main layout and list again and hides the results.
 * Mixed or non-Chinese text does nothing.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.callalix.hospital.shaoyifu.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTextWatcher
  implements TextWatcher
{
  final Experts experts;

  SearchTextWatcher(Experts experts)
  {
    this.experts = experts;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // For input "  ", trimming gives "", so the first test sends it to the else branch.
    String text = this.experts.searchEditText.getText().toString().trim();
    if (!text.equals(""))
    {
      // a search is only sent for input made of Chinese characters
      if (text.matches("[\\u4e00-\\u9fa5]+"))
      {
        // Each edit that passes the test sends its own request, so typing three characters one at
        // a time sends three searches.
        if (Experts.pageType == 1)
        {
          try
          {
            this.experts.appointmentDialogs.showLoadingView("正在加载。。。", this.experts.context);
            // The doctor search encodes the trimmed keyword with UrlEncoder and sends the token
            // and a fixed hospitalName "shaoyifu" in the body.
            String keyword = this.experts.searchEditText.getText().toString().trim();
            JSONObject request = new JSONObject();
            request.put("token", AppState.userToken);
            request.put("hospitalName", "shaoyifu");
            HttpClient.getJson("https://api.hospital.example:8089/proxy/doctors/search/" + UrlEncoder.encode(keyword), request, 4, this.experts.handler);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          this.experts.appointmentDialogs.showLoadingView("正在加载。。。", this.experts.context);
          try
          {
            // The trimmed text already matched the pattern, so removing spaces here only drops
            // spaces at the ends before UTF-8 URL encoding.
            String keyword = this.experts.searchEditText.getText().toString().replaceAll(" ", "");
            if (Experts.hospitalId.equals("shaoyifu"))
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/searchExpertBy/" + URLEncoder.encode(keyword, "UTF-8"), null, 1, this.experts.handler);
            }
            else
            {
              HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/searchExpertBy/" + URLEncoder.encode(keyword, "UTF-8"), null, 1, this.experts.handler);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    else if (this.experts.searchEditText.getText().toString().equals(""))
    {
      this.experts.findViewById(R.id.ltExpMain).setVisibility(View.VISIBLE);
      this.experts.searchListView.setVisibility(View.GONE);
      Experts.mainListView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
