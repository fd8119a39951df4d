/*
 * Queue-information screen that moves between nested panels by hiding and showing layouts. It
 * records the current panel in QueuingHelper.index so that the back key and back button can step
 * out one level at a time. onCreate picks a start path from its intent extras and sends a JSON
 * request through HttpClient.getJson with a request code, and replies arrive on queuingHandler.
 * Many fields are static, so views, mode flags and request details are held at class level and
 * overwritten by each new instance. The tab handlers set expertMode and then call
 * QueuingHelper.loadQueueStatus.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;
import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint(value={"HandlerLeak"})
public class Queuing
extends Activity {
    // The public and package statics below are replaced whenever a new instance runs onCreate or a
    // click handler, so they hold only the latest instance's views and values.
    public static String deptTitle;
    public Context context;
    EditText searchEditText;
    private ImageView searchClearButton;
    ListView searchListView;
    JSONArray deptArray;
    Toast toast;
    boolean pendingRefresh;
    ListView resultListView;
    JSONArray queueArray;
    public static ImageView bookQueueButton;
    public static String subscribedDeptName;
    public static ImageView cancelQueueButton;
    TextView deptMainTextView;
    TextView deptDetailTextView;
    static ImageView refreshButton;
    // Filled from the ISPN extra, it decides in onCreate between the login-driven start path and
    // the two type-driven paths.
    Boolean isPnMode = false;
    JSONArray detailArray;
    JSONArray mainArray;
    static int queuingIndex;
    public static AppointmentDialogs loadingDialog;
    public static ListView deptMainListView;
    public static ListView deptDetailListView;
    static int pageFlag;
    static ImageView firstTabButton;
    static ImageView secondTabButton;
    public static String hospitalCode;
    public static String departmentId;
    public static String hospitalName;
    public static int stateIndex = 0;
    public static String lastRequestId = null;
    // Set by onqueuing_expters; cleared by onqueuing_normal, by onCreate and by the back steps
    // from 4 and 104.
    static boolean expertMode = false;
    public static Boolean flagExtra = false;
    // Every request sent from this class names this handler, tagged with code 811, 888 or 130.
    @SuppressLint(value={"HandlerLeak"})
    public Handler queuingHandler = new QueuingMessageHandler(this);

    // Steps the screen back one level using QueuingHelper.index: 104 goes to 103, 103 to 102, 102
    // to 100, 4 to 3, and 3 and 101 to 100, while 100 finishes the activity. For example, from
    // 104, three back presses reach 100 and a fourth closes the screen. An index not listed
    // changes nothing. Layouts are looked up on the passed activity, but the keyboard, search
    // field and static views belong to this instance, and both callers here pass this.
    public void updateLayoutForState(Activity activity) {
        RelativeLayout mainLayout = (RelativeLayout)activity.findViewById(R.id.ltQueuingMain);
        RelativeLayout detailLayout = (RelativeLayout)activity.findViewById(R.id.ltQueuingDetail);
        RelativeLayout myQueuingLayout = (RelativeLayout)activity.findViewById(R.id.ltMyqueuing);
        RelativeLayout queuingNewLayout = (RelativeLayout)activity.findViewById(R.id.ltQueuing_new);
        RelativeLayout deptDetailLayout = (RelativeLayout)activity.findViewById(R.id.ltQueuingDeptDetail);
        RelativeLayout deptDetailContentLayout = (RelativeLayout)activity.findViewById(R.id.ltQueuingDeptDetailConent);
        LinearLayout linearLayout = (LinearLayout)activity.findViewById(R.id.lt_top);
        TextView textView = (TextView)activity.findViewById(R.id.tvTitle);
        switch (QueuingHelper.index) {
            case 102: {
                com.belrebex.hospital.shaoyf.common.KeyboardUtils.hideKeyboard(this, this.searchEditText);
                QueuingHelper.index = 100;
                Log.d("q", new StringBuilder().append("QueuingHelper.index=").append(QueuingHelper.index).toString());
                // Clearing the adapter drops the department rows, so that panel starts empty the
                // next time it is shown.
                deptMainListView.setAdapter(null);
                myQueuingLayout.setVisibility(View.VISIBLE);
                queuingNewLayout.setVisibility(View.GONE);
                break;
            }
            // Index 100 is the outermost level, so only here does back leave the screen.
            case 100: {
                com.belrebex.hospital.shaoyf.common.KeyboardUtils.hideKeyboard(this, this.searchEditText);
                activity.finish();
                break;
            }
            case 101: {
                com.belrebex.hospital.shaoyf.common.KeyboardUtils.hideKeyboard(this, this.searchEditText);
                QueuingHelper.index = 100;
                Log.d("q", new StringBuilder().append("QueuingHelper.index=").append(QueuingHelper.index).toString());
                // Returning to the main panel brings the refresh button back.
                refreshButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                com.belrebex.hospital.shaoyf.common.KeyboardUtils.hideKeyboard(this, this.searchEditText);
                QueuingHelper.index = 100;
                queuingNewLayout.setVisibility(View.VISIBLE);
                this.searchListView.setVisibility(View.GONE);
                // setText fires SearchTextWatcher like any other edit, so the watcher sees the
                // search text become empty.
                this.searchEditText.setText("");
                deptMainListView.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                QueuingHelper.index = 3;
                // As at 104, leaving the order clears expertMode, matching the 普通 tab shown again.
                expertMode = false;
                deptDetailContentLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                firstTabButton.setBackgroundResource(R.drawable.zjjh);
                secondTabButton.setBackgroundResource(R.drawable.ptjh_press);
                queuingNewLayout.setVisibility(View.VISIBLE);
                this.searchListView.setVisibility(View.VISIBLE);
                break;
            }
            case 103: {
                QueuingHelper.index = 102;
                Log.d("q", new StringBuilder().append("QueuingHelper.index=").append(QueuingHelper.index).toString());
                // Detail rows are dropped before the parent panel is shown again.
                deptDetailListView.setAdapter(null);
                queuingNewLayout.setVisibility(View.VISIBLE);
                deptDetailLayout.setVisibility(View.GONE);
                break;
            }
            case 104: {
                QueuingHelper.index = 103;
                expertMode = false;
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                Log.d("q", new StringBuilder().append("QueuingHelper.index=").append(QueuingHelper.index).toString());
                deptDetailLayout.setVisibility(View.VISIBLE);
                deptDetailContentLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    // Two-button notice dialog whose buttons run FinishDialogListener and ReduceBalanceListener,
    // with DialogSearchBackKeyListener handling keys while it is open.
    public void showNoticeDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u901a\u77e5");
        builder.setMessage(msg);
        builder.setPositiveButton("\u53d6\u6d88", new FinishDialogListener(this));
        builder.setNegativeButton("\u786e\u5b9a", new ReduceBalanceListener(this));
        builder.setOnKeyListener(new DialogSearchBackKeyListener(this));
        builder.create().show();
    }

    // Same layout as showNoticeDialog; only the attached listeners differ:
    // OrderQueueConfirmListener, OrderConfirmListener and SearchBackKeyListener.
    public void showQuitDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u901a\u77e5");
        builder.setMessage(msg);
        builder.setPositiveButton("\u53d6\u6d88", new OrderQueueConfirmListener(this));
        builder.setNegativeButton("\u786e\u5b9a", new OrderConfirmListener(this));
        builder.setOnKeyListener(new SearchBackKeyListener(this));
        builder.create().show();
    }

    // Takes the same step back as the back key, except that the loading view is not dismissed
    // first.
    public void onBackClicked(View view) {
        this.updateLayoutForState(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_queuing);
        // Read before any request is built, since the order-queue request bodies choose their
        // hospitalName from it.
        hospitalCode = HospitalConfig.getHospitalName(this);
        // The same toast is reused for every message.
        this.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.context = this;
        this.searchListView = (ListView)this.findViewById(R.id.searchListView);
        this.searchEditText = (EditText)this.findViewById(R.id.seachQuingEditText);
        this.searchClearButton = (ImageView)this.findViewById(R.id.searchQuingEdiTextCancel);
        this.searchClearButton.setOnClickListener(new ClearSearchListener(this));
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Reset on every create, because the static index and expertMode would otherwise keep the
        // last instance's state (its 专家 tab).
        QueuingHelper.index = 100;
        expertMode = false;
        loadingDialog = new AppointmentDialogs();
        bookQueueButton = (ImageView)this.findViewById(R.id.book_queue_info);
        bookQueueButton.setOnClickListener(new BookQueueClickListener(this));
        cancelQueueButton = (ImageView)this.findViewById(R.id.cancel_queue_info);
        cancelQueueButton.setOnClickListener(new UnsubscribeClickListener(this));
        this.deptDetailTextView = (TextView)this.findViewById(R.id.tvQueuingDeptDetailList);
        this.deptMainTextView = (TextView)this.findViewById(R.id.tvQueuingDeptMainList);
        deptMainListView = (ListView)this.findViewById(R.id.lvQueuingDeptMainList);
        deptDetailListView = (ListView)this.findViewById(R.id.lvQueuingDeptDetailList);
        firstTabButton = (ImageView)this.findViewById(R.id.button1_queuing);
        secondTabButton = (ImageView)this.findViewById(R.id.button2_queuing);
        refreshButton = (ImageView)this.findViewById(R.id.queuingshuaxin);
        Intent intent = this.getIntent();
        String sType = intent.getStringExtra("type");
        // ISPN defaults to false, and flag defaults to the ISPN value just read, so when neither
        // extra is given both are false.
        this.isPnMode = intent.getBooleanExtra("ISPN", this.isPnMode.booleanValue());
        flagExtra = intent.getBooleanExtra("flag", this.isPnMode);
        departmentId = intent.getStringExtra("departmentId");
        hospitalName = intent.getStringExtra("hospitalName");
        // Without ISPN, a request is sent only when LoginState in the "State" preferences is
        // non-zero; a value of 0 or a missing key leaves the screen unloaded. With ISPN, the type
        // extra must be non-null, since equals is called on it. A type matching neither value
        // sends nothing.
        if (!this.isPnMode.booleanValue()) {
            if (this.getSharedPreferences("State", Context.MODE_PRIVATE).getInt("LoginState", 0) != 0) {
                try {
                    String userName = AppState.userName;
                    // A missing AppState.userName is replaced by the fixed placeholder, so the URL
                    // path always gets a user segment.
                    if (userName == null) {
                        userName = "unknow";
                    }
                    JSONObject body = new JSONObject();
                    // "hospitalmain" is sent only for the "shaoyifu" code. Every other code sends
                    // "hospitalmainxs".
                    if (hospitalCode.equals("shaoyifu")) {
                        body.put("hospitalName", "hospitalmain");
                    } else {
                        body.put("hospitalName", "hospitalmainxs");
                    }
                    loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", this.context);
                    // The user name goes through UrlEncoder before it becomes a path segment,
                    // while the hospital choice travels in the body rather than the URL.
                    HttpClient.getJson(new StringBuilder().append("https://api.queue-service.example:8089/proxy/users/").append(com.belrebex.hospital.shaoyf.common.UrlEncoder.encode(userName)).append("/orderqueues").toString(), body, 811, this.queuingHandler);
                }
                catch (Exception exception) {
                    // Any exception from building the body or sending lands here, including a
                    // NullPointerException when hospitalCode is null.
                    exception.printStackTrace();
                    this.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
                    this.toast.show();
                }
            }
        } else if (sType.equals("arrangementNotify")) {
            // Sends the same order-queue request with code 811 as the login path, but skips the
            // LoginState check.
            try {
                JSONObject body = new JSONObject();
                if (hospitalCode.equals("shaoyifu")) {
                    body.put("hospitalName", "hospitalmain");
                } else {
                    body.put("hospitalName", "hospitalmainxs");
                }
                loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", this.context);
                // Uses the user name from the "userName" extra instead of AppState.userName.
                HttpClient.getJson(new StringBuilder().append("https://api.queue-service.example:8089/proxy/users/").append(com.belrebex.hospital.shaoyf.common.UrlEncoder.encode(intent.getStringExtra("userName"))).append("/orderqueues").toString(), body, 811, this.queuingHandler);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                this.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
                this.toast.show();
            }
        } else if (sType.equals("arrangementDetailNotify")) {
            try {
                // Opens straight into the department detail view: the main layout is hidden, the
                // tabs show the second tab selected, and the index is set to 100, so the first
                // back press finishes the activity.
                RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.ltQueuingMain);
                relativeLayout.setVisibility(View.GONE);
                firstTabButton.setBackgroundResource(R.drawable.zjjh);
                secondTabButton.setBackgroundResource(R.drawable.ptjh_press);
                QueuingHelper.index = 100;
                loadingDialog.showLoadingView("\u6b63\u5728\u52a0\u8f7d\u2026\u2026", this.context);
                JSONObject body = new JSONObject();
                // The body carries only the deviceToken extra. The path is built from the static
                // hospitalName and departmentId read from extras above, and the reply comes back
                // under code 130.
                body.put("deviceToken", intent.getStringExtra("deviceToken"));
                HttpClient.getJson(new StringBuilder().append("https://api.queue-service.example:8089/proxy/hospitals/").append(Queuing.hospitalName).append("/departments/").append(departmentId).append("/currentorder").toString(), body, 130, this.queuingHandler);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                this.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
                this.toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        this.setContentView(R.layout.xml_null);
        super.onDestroy();
        System.gc();
    }

    public void onHomeClicked(View view) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // Back is consumed and true is returned, so the platform never finishes the activity
        // directly; it closes only when updateLayoutForState is at 100.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismissed first, so a loading view left by a pending request does not stay over the
            // panel being returned to.
            loadingDialog.dismissLoadingView();
            this.updateLayoutForState(this);
            return handled;
        }
        // Keys other than back keep the platform behaviour.
        handled = super.onKeyDown(keyCode, keyEvent);
        return handled;
    }

    @Override
    protected void onPause() {
        StatService.onPause(this.context);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(this.context);
        super.onResume();
    }

    public void ondeptshuaxinClicked(View view) {
        // Reloads through QueuingHelper without touching expertMode, so the current tab's mode is
        // kept.
        loadingDialog.showLoadingView("\u6b63\u5728\u66f4\u65b0\u2026\u2026", this.context);
        QueuingHelper.loadQueueStatus(this);
    }

    public void onkeshiclicked(View view) {
        QueuingHelper.onkeshiclicked(this);
    }

    public void onqueuing_expters(View view) {
        loadingDialog.showLoadingView("\u6b63\u5728\u83b7\u53d6\u2026\u2026", this.context);
        // expertMode and the tab images change before the load starts. The two tab handlers differ
        // only in these values.
        expertMode = true;
        firstTabButton.setBackgroundResource(R.drawable.zjjh_press);
        secondTabButton.setBackgroundResource(R.drawable.ptjh);
        QueuingHelper.loadQueueStatus(this);
    }

    public void onqueuing_normal(View view) {
        loadingDialog.showLoadingView("\u6b63\u5728\u83b7\u53d6\u2026\u2026", this.context);
        expertMode = false;
        firstTabButton.setBackgroundResource(R.drawable.zjjh);
        secondTabButton.setBackgroundResource(R.drawable.ptjh_press);
        QueuingHelper.loadQueueStatus(this);
    }

    // Repeats the order-queue request with code 811, the same code the onCreate paths use.
    public void onqueuingshuaxinClicked(View view) {
        loadingDialog.showLoadingView("\u6b63\u5728\u66f4\u65b0\u2026\u2026", this.context);
        try {
            String userName = AppState.userName;
            if (userName == null) {
                userName = "unknow";
            }
            JSONObject body = new JSONObject();
            if (hospitalCode.equals("shaoyifu")) {
                body.put("hospitalName", "hospitalmain");
            } else {
                body.put("hospitalName", "hospitalmainxs");
            }
            HttpClient.getJson(new StringBuilder().append("https://api.queue-service.example:8089/proxy/users/").append(com.belrebex.hospital.shaoyf.common.UrlEncoder.encode(userName)).append("/orderqueues").toString(), body, 811, this.queuingHandler);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            this.toast.setText("\u53d1\u751f\u4e86\u672a\u77e5\u9519\u8bef\uff01");
            this.toast.show();
        }
    }

    // Sends the same request as onqueuingshuaxinClicked but tags it 888 instead of 811. A failure
    // here is only printed, with no toast.
    public void onshuaxinClicked(View view) {
        loadingDialog.showLoadingView("\u6b63\u5728\u66f4\u65b0\u2026\u2026", this.context);
        try {
            String userName = AppState.userName;
            if (userName == null) {
                userName = "unknow";
            }
            JSONObject body = new JSONObject();
            if (hospitalCode.equals("shaoyifu")) {
                body.put("hospitalName", "hospitalmain");
            } else {
                body.put("hospitalName", "hospitalmainxs");
            }
            HttpClient.getJson(new StringBuilder().append("https://api.queue-service.example:8089/proxy/users/").append(com.belrebex.hospital.shaoyf.common.UrlEncoder.encode(userName)).append("/orderqueues").toString(), body, 888, this.queuingHandler);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
