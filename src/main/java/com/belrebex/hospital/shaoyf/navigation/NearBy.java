/*
 * Shows a grid of six nearby-place categories, each built from an icon and a label, plus two
 * buttons. The grid adapter, grid item clicks and both buttons are delegated to NearByGridAdapter,
 * PoiCategoryClickListener, NearByCloseListener and NearByActionListener, and each is given this
 * activity.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class NearBy extends Activity {
         
	/**
	 * Both arrays hold six entries and are passed together to NearByGridAdapter in onCreate.
	 */
	private int[] nearByIcons = {R.drawable.tingche,R.drawable.yinghan,R.drawable.chshi,R.drawable.cayindrik,
            R.drawable.zhusus,R.drawable.xiuxianx};
    private String[] nearByNames = {"停车场","银行","超市","餐饮","住宿","休闲"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// Registers with the shared ActivityStack, which PoiSearchDemo's home button empties
		// through finishAll.
		ActivityStack.getInstance().push(this);
		
        Button btnName = (Button) findViewById(R.id.btn_name);
        btnName.setOnClickListener(new NearByCloseListener(this));
        Button btnHome = (Button) findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new NearByActionListener(this));
        GridView gv = (GridView) findViewById(R.id.name);
        gv.setAdapter(new NearByGridAdapter(nearByNames, nearByIcons, this));
        gv.setOnItemClickListener(new PoiCategoryClickListener(this));
       
       
	}

	@Override
	protected void onPause() {
	    
       StatService.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	
      StatService.onResume(this);
	    super.onResume();
	}
	
	
	

}
