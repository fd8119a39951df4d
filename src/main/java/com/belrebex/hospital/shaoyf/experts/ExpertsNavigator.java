/*
 * The department, doctor and expert screens of Experts are reached through these helpers. Each one
 * swaps the visible layout and sends a GET that Experts handles by code: 120 for category lists,
 * 805 for a department's doctors and 150 for a department's experts. Booking checks that a slot
 * was chosen before opening the confirm dialog, which hands off to AppointConfirmListener. The two
 * speciality buttons toggle each other.
 */
package com.belrebex.hospital.shaoyf.experts;

import net.HttpClient;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Static helpers that switch layouts inside Experts and start the matching requests. Each request
 * passes experts.handler together with a request code.
 */
public class ExpertsNavigator
{
  // code of the screen currently shown (100, 101, 103, 240)
  static int viewState;

  /**
   * Shows ltExpMain1 in place of ltExpMain and requests the category held in departmentId. Page
   * type 3 sends famousExpertPrompt, and every other type sends expertPrompt.
   */
  public static void showExpertsByCategory(Experts experts)
  {
    RelativeLayout mainLayout = (RelativeLayout)experts.findViewById(R.id.ltExpMain);
    ((RelativeLayout)experts.findViewById(R.id.ltExpMain1)).setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    JSONObject request = new JSONObject();
    try
    {
      if (Experts.pageType != 3)
      {
        try
        {
          request.put("category", Experts.departmentId);
          request.put("expertPrompt", "true");
          // Any hospitalId other than "shaoyifu" selects the shaoyifuxs host. A null hospitalId
          // throws, and the catch shows the error toast.
          if (Experts.hospitalId.equals("shaoyifu"))
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/", request, 120, experts.handler);
          }
          else
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/", request, 120, experts.handler);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          experts.toast.setText("发生了未知错误！");
          experts.toast.show();
        }
      }
      else
      {
        try
        {
          request.put("category", Experts.departmentId);
          request.put("famousExpertPrompt", "true");
          if (Experts.hospitalId.equals("shaoyifu"))
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/", request, 120, experts.handler);
          }
          else
          {
            HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/", request, 120, experts.handler);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          experts.toast.setText("发生了未知错误！");
          experts.toast.show();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Shows ltExpDetail over both list layouts and requests the doctors of departmentId as code 805,
   * the same code DepartmentClickListener uses.
   */
  public static void showDoctorsOfDepartment(Experts experts)
  {
    RelativeLayout mainLayout = (RelativeLayout)experts.findViewById(R.id.ltExpMain);
    RelativeLayout sectionLayout = (RelativeLayout)experts.findViewById(R.id.ltExpMain2);
    ((RelativeLayout)experts.findViewById(R.id.ltExpDetail)).setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
    sectionLayout.setVisibility(View.GONE);
    try
    {
      JSONObject request = new JSONObject();
      request.put("hospitalName", "shaoyifu");
      // departmentId is UTF-8 URL-encoded into the path, and a null id makes the encode call throw
      // into the error toast. The body's hospitalName is always "shaoyifu", whatever
      // Experts.hospitalId holds.
      HttpClient.getJson("https://api.hospital.example:8089/proxy/doctors/departments/" + URLEncoder.encode(Experts.departmentId, "UTF-8"), request, 805, experts.handler);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      experts.toast.setText("发生了未知错误！");
      experts.toast.show();
    }
  }

  /**
   * Requests the experts of selectedDepartmentId with no body as code 150.
   */
  public static void showExpertsOfDepartment(Experts experts)
  {
    Log.v("q", "Experts.concentString ID=" + Experts.selectedDepartmentId);
    try
    {
      if (Experts.hospitalId.equals("shaoyifu"))
      {
        // selectedDepartmentId goes into the path as it is, with no URL encoding, unlike
        // showDoctorsOfDepartment.
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/" + Experts.selectedDepartmentId + "/experts", null, 150, experts.handler);
      }
      else
      {
        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Experts.selectedDepartmentId + "/experts", null, 150, experts.handler);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      experts.toast.setText("发生了未知错误！");
      experts.toast.show();
    }
    // The switch from ltExpMain1 to ltExpDetail runs after the try block, so the detail layout
    // appears even when the request threw and the error toast showed.
    RelativeLayout subDepartmentLayout = (RelativeLayout)experts.findViewById(R.id.ltExpMain1);
    ((RelativeLayout)experts.findViewById(R.id.ltExpDetail)).setVisibility(View.VISIBLE);
    subDepartmentLayout.setVisibility(View.GONE);
  }

  /**
   * scheduleId is set when ScheduleTagClickListener reads a slot. While it is null, a toast asks
   * for a visit time and no dialog opens.
   */
  public static void onExpSubmitClicked(Experts experts)
  {
    if (Experts.scheduleId == null)
    {
      experts.toast.setText("请选择就诊时间");
      experts.toast.show();
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(experts);
    // The message joins headerText and visitInfo with a comma. Only the positive button sends the
    // booking; the negative button has a null listener, so it just closes the dialog.
    builder.setTitle("提示").setMessage(Experts.headerText + "," + Experts.visitInfo).setPositiveButton("确定预约", new AppointConfirmListener(experts)).setNegativeButton("稍后预约", null);
    builder.show();
  }

  /**
   * Cuts the speciality text to two lines and shows only the expand button. INVISIBLE keeps the
   * hidden button's space, so the layout does not shift.
   */
  public static void onbtnMsgInClicked(Experts experts)
  {
    RelativeLayout concentsLayout = (RelativeLayout)experts.findViewById(R.id.ltExpConcents);
    ((TextView)experts.findViewById(R.id.doctorSpeciality)).setMaxLines(2);
    Button expandButton = (Button)experts.findViewById(R.id.btnMsgPush);
    Button collapseButton = (Button)experts.findViewById(R.id.btnMsgIn);
    expandButton.setVisibility(View.VISIBLE);
    collapseButton.setVisibility(View.INVISIBLE);
    // requestLayout makes the container measure again after the line limit changes.
    concentsLayout.requestLayout();
  }

  /**
   * Allows up to 100 lines and shows the collapse button instead of the expand button. Calling
   * this and onbtnMsgInClicked in turn switches between the two states.
   */
  public static void onbtnMsgPushClicked(Experts experts)
  {
    RelativeLayout concentsLayout = (RelativeLayout)experts.findViewById(R.id.ltExpConcents);
    ((TextView)experts.findViewById(R.id.doctorSpeciality)).setMaxLines(100);
    Button expandButton = (Button)experts.findViewById(R.id.btnMsgPush);
    Button collapseButton = (Button)experts.findViewById(R.id.btnMsgIn);
    expandButton.setVisibility(View.INVISIBLE);
    collapseButton.setVisibility(View.VISIBLE);
    concentsLayout.requestLayout();
  }
}
