/*
 * Reacts to edits of the department search box through afterTextChanged alone. An empty trimmed
 * keyword hides the result list and shows lvFirstClass again. A keyword made only of ideographs in
 * U+4E00 to U+9FA5 shows a loading view and sends a search with the URL-encoded keyword to the
 * main or branch proxy, with the user token in the JSON body. Any other text leaves the views
 * unchanged and sends nothing.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import org.json.JSONObject;

/**
 * Text watcher for department search box.
 * Triggers an API search when the entered text consists of Chinese characters.
 */
class DeptSearchWatcher implements TextWatcher {
  final Department department;

  DeptSearchWatcher(Department department) {
    this.department = department;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // do nothing
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // do nothing
  }

  @Override
  public void afterTextChanged(Editable s) {
    String deptKeyword = department.seachPuTEditText.getText().toString().trim();
    if (deptKeyword.equals("")) {
      Department.searchEmpty = true;
      department.mListView.setVisibility(View.GONE);
      Department.lvFirstClass.setVisibility(View.VISIBLE);
    } else {
      // Search only for a keyword made of Chinese characters
      if (deptKeyword.matches("[\\u4e00-\\u9fa5]+")) {
        Department.searchEmpty = false;
        department.progress.showLoadingView("正在加载……", department.context);
        try {
          // This re-reads and re-trims the box, so it yields the same text as deptKeyword.
          String keyword = department.seachPuTEditText.getText().toString().trim();
          JSONObject jsonBody = new JSONObject();
          jsonBody.put("token", AppState.userToken);

          if (Department.hospitalCode.equals("shaoyifu")) {
            String url = "https://proxy.hospital.example:8089/proxy/hospitals/centralhosp/departments/searchdeptbykeyword/"
                + UrlEncoder.encode(keyword);
            // Each matching edit starts its own request, so typing two characters sends two
            // searches. The replies go to department.networkHandler.
            HttpClient.getJson(url, jsonBody, 1, department.networkHandler);
          } else {
            String url = "https://proxy.hospital.example:8089/proxy/hospitals/centralhospbranch/departments/searchdeptbykeyword/"
                + UrlEncoder.encode(keyword);
            HttpClient.getJson(url, jsonBody, 1, department.networkHandler);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
