/*
 * Menu of health self-tests shown as a grid. onCreate builds parallel arrays of four names and
 * four icons and hands both to HealthToolGridAdapter. Item taps go to HealthToolItemClickListener,
 * which receives this activity. The back and home buttons get their own listeners, and pause and
 * resume are reported to StatService.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

/***
 * 健康自测页面
 * 
 */
public class HealthTool extends Activity {
    private String[]                toolNames;
    private int[]                   toolIcons;
    private GridView                toolGrid;
    private Button                  backButton;
    private Button                  homeButton;
    private HealthToolGridAdapter   toolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tool);
        ActivityStack.getInstance().push(this);
        // toolNames and toolIcons are paired by index, so both arrays must keep the same length
        // and order. The order of the grid cells follows these arrays.
        toolNames = new String[] { "BMI自测", "预产期自测", "吸烟危害健康", "乙肝自测" };
        toolIcons = new int[] { R.drawable.tools4, R.drawable.tools2, R.drawable.tools3, R.drawable.tools1 };
        toolGrid = (GridView) findViewById(R.id.healtoolGridView);
        homeButton = (Button) findViewById(R.id.healthHome);
        backButton = (Button) findViewById(R.id.healthback);
        toolAdapter = new HealthToolGridAdapter(toolNames, toolIcons, this);
        toolGrid.setAdapter(toolAdapter);
        backButton.setOnClickListener(new HealthToolFinishListener(this));
        homeButton.setOnClickListener(new HealthToolHelpListener(this));
        // A transparent selector hides the default highlight drawn on a pressed grid cell.
        toolGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        toolGrid.setOnItemClickListener(new HealthToolItemClickListener(this));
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
