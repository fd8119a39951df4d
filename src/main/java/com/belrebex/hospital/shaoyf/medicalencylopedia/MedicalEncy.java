/*
 * Top-level encyclopedia menu. onCreate fills a list of five labels and a matching array of five
 * icons, and gives both to BaikeListAdapter to back the ListView. Row taps go to
 * MedicalEncyItemClickListener, constructed with this activity. The back and home controls are
 * ImageViews with their own click listeners. Like the other screens, it registers with
 * ActivityStack and reports pause and resume to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

public class MedicalEncy extends Activity {
    /** 返回按钮 */
    private ImageView             backButton;
    /** 首页按钮 */
    private ImageView             homeButton;
    /** 百科列表 */
    private ListView              listView;
    /** 适配器 */
    private BaikeListAdapter      adapter;
    /** 列表项目 */
    private ArrayList             items;
    /** 图标 */
    private int[]                 icons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_encyclopedia);
        ActivityStack.getInstance().push(this);
        icons = new int[] { R.drawable.baikejibingku, R.drawable.baikeyaowuku, R.drawable.baikehuayandanjiedu, R.drawable.baikeyimiaojiezhongtixing, R.drawable.baikejiankangzice };

        // Labels are added in the same order as the icons, so row i uses icons[i]. Reordering one
        // without the other pairs text with the wrong image.
        items = new ArrayList();
        items.add("疾病库");
        items.add("药物库");
        items.add("化验单解读");
        items.add("疫苗接种提醒");
        items.add("健康自测");

        listView = (ListView) findViewById(R.id.listviewBaike);
        adapter = new BaikeListAdapter(this, items, icons);
        listView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.imvbaikeBack);
        backButton.setOnClickListener(new MedicalEncyFinishListener(this));

        homeButton = (ImageView) findViewById(R.id.imvbaikeHome);
        homeButton.setOnClickListener(new MedicalEncyHelpListener(this));
        listView.setOnItemClickListener(new MedicalEncyItemClickListener(this));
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
