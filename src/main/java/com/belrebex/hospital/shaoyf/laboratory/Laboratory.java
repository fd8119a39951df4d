/*
 * Activity that lists laboratory items in letter groups, with a QuickAlphabeticBar for jumping
 * between letters. onCreate empties the shared labItems, shows an empty list and a progress
 * dialog, then asks HealthApi for the list. LaboratoryHandler appends the reply to labItems and
 * calls showItems to draw it. Item taps, back, home and search are delegated to small listener
 * classes that reach into this activity's package-visible fields.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.Logger;
import com.belrebex.hospital.shaoyf.dao.HealthApi;
import com.belrebex.hospital.shaoyf.diesaseanddrug.QuickAlphabeticBar;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

public class Laboratory extends Activity
{
    /**
     * Static so the handler and ItemClickListener can reach it through the class. It is emptied in
     * each onCreate and appended to by LaboratoryHandler.
     */
    public static ArrayList labItems;
    public static final Logger manager;
    ImageView backButton;
    Context context;
    @SuppressLint("HandlerLeak")
    Handler handler;
    ImageView homeButton;
    ProgressDialog progressDialog;
    QuickAlphabeticBar alphaBar;
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Keys the handler reads from the list reply, in this order. "#" comes first, so labItems ends
     * up grouped "#", A, B … Z.
     */
    String[] alphabet;
    ImageView searchButton;
    
    static {
        manager = Logger.getInstance();
    }
    
    public Laboratory() {
        super();
        this.handler = new LaboratoryHandler(this);
        this.alphabet = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    }
    
    private void bindListeners() {
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.homeButton.setOnClickListener(new HomeClickListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));
    }
    
    /**
     * A null list clears the ListView. Otherwise a new adapter is built on every call, and the bar
     * is attached, bound to the list and made visible.
     */
    public void showItems(final ArrayList list, final Context context, final QuickAlphabeticBar quickAlphabeticBar) {
        if (list != null) {
            this.adapter = new LaboratoryAdapter(context, list, quickAlphabeticBar);
            this.listView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            quickAlphabeticBar.attachToActivity(this);
            quickAlphabeticBar.setListView(this.listView);
            quickAlphabeticBar.setVisibility(View.VISIBLE);
        }
        else {
            this.listView.setAdapter(null);
        }
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_disease_and_drug);
        ActivityStack.getInstance().push(this);
        this.context = this;
        this.progressDialog = new ProgressDialog(this);
        // Reset before fetching, because the handler only appends; without the reset a second
        // onCreate would show every item twice.
        Laboratory.labItems = new ArrayList();
        this.searchButton = (ImageView)this.findViewById(R.id.search_edit);
        this.listView = (ListView)this.findViewById(R.id.list_disease);
        this.alphaBar = (QuickAlphabeticBar)this.findViewById(R.id.fast_scroller);
        this.backButton = (ImageView)this.findViewById(R.id.back_toolbox);
        this.homeButton = (ImageView)this.findViewById(R.id.home_toolbox);
        // Shows an empty list until the reply arrives.
        this.showItems(null, this.context, this.alphaBar);
        this.progressDialog.setMessage("请稍等。。。");
        this.progressDialog.show();
        HealthApi.fetchLaboratorys(this.handler);
        this.bindListeners();
    }
    
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }
    
    protected void onResume() {
        // onResume also runs right after onCreate, when labItems is usually still empty, so that
        // first pass builds an empty adapter and the handler redraws later.
        if (Laboratory.labItems != null) {
            this.showItems(Laboratory.labItems, this.context, this.alphaBar);
        }
        else {
            this.showItems(null, this.context, this.alphaBar);
        }
        StatService.onResume(this);
        super.onResume();
    }
}
