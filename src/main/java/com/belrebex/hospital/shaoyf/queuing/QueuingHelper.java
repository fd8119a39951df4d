/*
 * Static helpers that send the queuing screen's department requests and track the shown panel in
 * index. loadDepartmentList switches to the department-list panel and asks for the departments of
 * the category in Queuing.lastRequestId; loadQueueStatus asks for one department's current or
 * expert order; onkeshiclicked shows the loading view and asks for the category list. Every
 * request passes queuing.queuingHandler to HttpClient, and an exception inside a send block
 * dismisses the loading view and shows a generic error toast.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QueuingHelper
{
    // Which part of the queuing screen is currently shown
    public static int index = 100;

    /**
     * Switches panels before any request, so the department-list layout stays visible even if the
     * request fails. DepartmentClickListener shows the loading view before calling this, and the
     * failure path here dismisses it.
     */
    public static void loadDepartmentList(Queuing queuing) {
        RelativeLayout searchcontents = (RelativeLayout) queuing.findViewById(R.id.ltQueuing_new);
        RelativeLayout queuingdetail = (RelativeLayout) queuing.findViewById(R.id.ltQueuingDeptDetail);
        queuingdetail.setVisibility(View.VISIBLE);
        searchcontents.setVisibility(View.GONE);
        index = 103;
        Log.d("q", "QueuingHelper.index=" + index);
        JSONObject dep = new JSONObject();
        try
        {
            // The category id goes in the "category" body field, not in the path; the outer catch
            // only logs, with no toast and no dismissal of the loading view.
            dep.put("category", Queuing.lastRequestId);
            // 这里向服务端请求正常的科室列表结构
            try
            {
                // A null hospitalCode throws here and ends in the inner catch.
                if (Queuing.hospitalCode.equals("shaoyifu"))
                {
                    HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/", dep, 120,
                        queuing.queuingHandler);
                }
                else
                {
                    HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/", dep, 120,
                        queuing.queuingHandler);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Queuing.loadingDialog.dismissLoadingView();
                queuing.toast.setText("发生了未知错误！");
                queuing.toast.show();
            }

        }
        catch (JSONException e2)
        {
            e2.printStackTrace();
        }
    }

    /**
     * Queuing.flagExtra picks where the ids come from. When it is set, hospitalName and
     * departmentId build the path directly; otherwise hospitalCode picks one of two fixed hospital
     * paths and lastRequestId names the department. expertMode then selects currentorder or
     * expertorder, giving four combinations that all use code 130.
     */
    public static void loadQueueStatus(Queuing queuing) {
        Log.v("q", "cate Department ID:" + Queuing.lastRequestId);
        Log.d("q", "QueuingHelper.index=" + index);
        JSONObject jsonObject = new JSONObject();
        if (Queuing.flagExtra)
        {
            if (!Queuing.expertMode)
            {
                Log.v("q", "normal list!!!!!!!!!!!!");
                try
                {
                    // Only normal current-order requests carry a body: this branch sends the
                    // hospital name, the non-flagExtra branch sends the device token, and expert
                    // requests send null.
                    jsonObject.put("hospitalName", Queuing.hospitalName);
                    HttpClient.getJson("https://queue.example:8089/proxy/hospitals/" + Queuing.hospitalName + "/departments/"
                        + Queuing.departmentId + "/currentorder", jsonObject, 130, queuing.queuingHandler);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Queuing.loadingDialog.dismissLoadingView();
                    queuing.toast.setText("发生了未知错误！");
                    queuing.toast.show();
                }
            }
            else
            {
                Log.v("q", "expter list!!!!!!!!!!!!");
                try
                {
                    HttpClient.getJson("https://queue.example:8089/proxy/hospitals/" + Queuing.hospitalName + "/departments/"
                        + Queuing.departmentId + "/expertorder", null, 130, queuing.queuingHandler);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Queuing.loadingDialog.dismissLoadingView();
                    queuing.toast.setText("发生了未知错误！");
                    queuing.toast.show();
                }
            }

        }
        else
        {
            if (!Queuing.expertMode)
            {
                Log.v("q", "normal list!!!!!!!!!!!!");
                try
                {
                    jsonObject.put("deviceToken", Queuing.deptTitle);
                    // Tab backgrounds change only on this normal, non-flagExtra branch; expert and
                    // flagExtra requests leave them as they are.
                    Queuing.firstTabButton.setBackgroundResource(R.drawable.zjjh);
                    Queuing.secondTabButton.setBackgroundResource(R.drawable.ptjh_press);
                    if (Queuing.hospitalCode.equals("shaoyifu"))
                    {
                        HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/" + Queuing.lastRequestId
                            + "/currentorder", jsonObject, 130, queuing.queuingHandler);
                    }
                    else
                    {
                        HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Queuing.lastRequestId
                            + "/currentorder", jsonObject, 130, queuing.queuingHandler);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Queuing.loadingDialog.dismissLoadingView();
                    queuing.toast.setText("发生了未知错误！");
                    queuing.toast.show();
                }
            }
            else
            {
                Log.v("q", "expter list!!!!!!!!!!!!");
                try
                {
                    if (Queuing.hospitalCode.equals("shaoyifu"))
                    {
                        HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/" + Queuing.lastRequestId
                            + "/expertorder", null, 130, queuing.queuingHandler);
                    }
                    else
                    {
                        HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Queuing.lastRequestId
                            + "/expertorder", null, 130, queuing.queuingHandler);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Queuing.loadingDialog.dismissLoadingView();
                    queuing.toast.setText("发生了未知错误！");
                    queuing.toast.show();
                }
            }

        }
    }

    /**
     * The loading view is shown before the request and dismissed here only on failure; the
     * category list request has no body and uses code 800.
     */
    public static void onkeshiclicked(Queuing queuing) {
        try
        {
            Queuing.loadingDialog.showLoadingView("正在加载……", queuing.context);
            if (Queuing.hospitalCode.equals("shaoyifu"))
            {
                HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifu/departments/categories", null, 800,
                    queuing.queuingHandler);
            }
            else
            {
                HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/categories", null, 800,
                    queuing.queuingHandler);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Queuing.loadingDialog.dismissLoadingView();
            queuing.toast.setText("发生了未知错误！");
            queuing.toast.show();
        }
    }
}
