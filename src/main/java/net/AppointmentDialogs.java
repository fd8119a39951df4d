/*
 * Builds and shows the app's modal dialogs from one shared instance: appointment submitted,
 * loading spinner, update prompt, cancel confirmation and input reset. Each builder wires its
 * buttons to small listener classes that receive this instance as outer, plus a key listener that
 * swallows Back and Search, so the user must choose a button. One ProgressDialog is tracked:
 * showLoadingView replaces it and dismissLoadingView closes it. The handler field receives cancel
 * results sent by CancelArrangeListener, and downloadId decides whether UpdateInstallListener does
 * anything.
 */
package net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.callalix.hospital.shaoyifu.R;

@SuppressLint("HandlerLeak")
public class AppointmentDialogs {

	/**
	 * Created on the first getInstance call and returned on every later one, so callers share
	 * progressDialog, handler and downloadId.
	 */
	private static AppointmentDialogs instance = null;
	private ProgressDialog progressDialog;
	private DownloadManager downloadManager = null;
	/**
	 * Read by UpdateInstallListener; while it is 0, the install button only closes the dialog.
	 */
	public long downloadId = 0;
	
	public static AppointmentDialogs getInstance(){
		if(instance == null)
			instance = new AppointmentDialogs();
		return instance;
	}
	
	/**********************************************************
	 * 预约已提交的提示框
	 **********************************************************/
	public void showAppointmentDialog(String message, final Activity activity){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog
			.setTitle("预约已提交，请耐心等待预约结果")
			.setMessage("查询状态请到“我的挂号”中")
			.setPositiveButton("关闭", new CloseFinishListener(this,activity))
			.setNegativeButton("我的挂号记录", new OpenRecordsListener(this,activity))
			.setOnKeyListener(new AppointmentBackKeyListener(this));
		alertDialog.create().show();
	}
	
	/**********************************************************
	 * 显示等待框
	 **********************************************************/
	public void showLoadingView(String message,Context context){
		Log.i("q", "showLoadingView");
		// The old spinner is dismissed before the field is overwritten; otherwise it would stay on
		// screen with nothing left to close it.
		if(progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //默认的风格
		progressDialog.setMessage(message);
		// Unlike the alert dialogs here, no key listener is set, so Back can cancel the spinner.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	/**********************************************************
	 * 显示版本更新对话框
	 **********************************************************/
	public void showUpdateDialog(String title, String message, final Activity activity){
		AlertDialog.Builder updateDialog = new AlertDialog.Builder(activity);
		updateDialog
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("安装更新", new UpdateInstallListener(this,activity))
			.setNegativeButton("取消安装", new CancelInstallListener(this))
			.setOnKeyListener(new UpdateBackKeyListener(this));
		updateDialog.create().show();
	}
	
	/**********************************************************
	 * 关闭loading view
	 **********************************************************/
	public void dismissLoadingView(){
		// Null only before the first showLoadingView; the field is kept after dismissing.
		if(progressDialog != null)
			progressDialog.dismiss();
	}
	
	
	/**********************************************************
	 * 显示取消提示框
	 **********************************************************/
	@SuppressLint("HandlerLeak")
	Handler handler = new CancelResultHandler(this);
	/**
	 * The message argument is used as the arrange ID in the cancel request URL, and the handler
	 * field above receives that request's result.
	 */
	public void showCancelConfirmDialog(String message, final Activity activity){
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
		confirmDialog
			.setTitle("提示！")
			.setMessage("确定取消吗？")
			.setPositiveButton("确定", new CancelArrangeListener(this,message,activity))
			.setNegativeButton("取消", new DismissListener(this))
			.setOnKeyListener(new CancelBackKeyListener(this));
		confirmDialog.create().show();
	}
	
	public void showInputDialog(String message,String message2,Activity activity){
		// Both views must exist in the activity's current layout, because the Continue button
		// clears them.
		final EditText mEditText1 = (EditText) activity.findViewById(R.id.editText_userinfo);
		final EditText mEditText2 = (EditText) activity.findViewById(R.id.editText_userAddr);
		
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
		confirmDialog
			.setTitle(message)
			.setMessage(message2)
			.setPositiveButton("返回", new ReturnFinishListener(this,activity))
			.setNegativeButton("继续", new ClearInputListener(this,mEditText1,mEditText2))
			.setOnKeyListener(new InputBackKeyListener(this));
		confirmDialog.create().show();
	}
	
	
	
	
}
