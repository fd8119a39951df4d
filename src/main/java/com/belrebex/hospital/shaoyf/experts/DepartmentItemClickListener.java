/*
 * Handles a tap on a department row. It hides search and the keyboard, stores the row's id in
 * static Experts.departmentId and its position in pageIndex, and sets navigation state 101. It
 * then refreshes the user token, titles the page with the department name and starts loading
 * experts through ExpertsNavigator. A JSONException is printed and skips the remaining steps,
 * while the steps already done stay in effect.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

 class DepartmentItemClickListener
  implements AdapterView.OnItemClickListener
{
  DepartmentItemClickListener(ExpertsMessageHandler page)
  {
    this.page = page;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      if (Experts.pageType == 3) {
        this.page.expertsActivity.tvName2.setText("名医介绍");
      }
      this.page.expertsActivity.searchLayout.setVisibility(View.GONE);
      KeyboardUtils.hideKeyboard(this.page.expertsActivity, this.page.expertsActivity.searchEditText);
      
      Experts.departmentId = this.page.expertsActivity.departmentArray.getJSONObject(position).getString("id");
      this.page.expertsActivity.pageIndex = position;
      ExpertsNavigator.viewState = 101;
      // The token is read again from the private "State" preferences on each tap, and is null when
      // none is stored.
      AppState.userToken = this.page.expertsActivity.getSharedPreferences("State", Context.MODE_PRIVATE).getString("token", null);
      
      TextView title = (TextView)this.page.expertsActivity.findViewById(R.id.tvDepartment);
      title.setText(this.page.expertsActivity.departmentArray.getJSONObject(position).getString("name") + ":");
      
      this.page.expertsActivity.appointmentDialogs.showLoadingView("正在加载……", this.page.expertsActivity.context);
      ExpertsNavigator.showExpertsByCategory(this.page.expertsActivity);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  final ExpertsMessageHandler page;
}
