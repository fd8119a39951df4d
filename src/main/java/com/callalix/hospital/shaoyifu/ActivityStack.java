/*
 * Keeps a static list of activities and finishes each one in it when finishAll is called; this
 * class itself never adds any entries to the list.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 记录打开的界面，可一次全部关闭
 */
public class ActivityStack {
	static ArrayList activities = new ArrayList();
	
	public static void finishAll(){
		for(Iterator it = activities.iterator();it.hasNext();){
			Activity a = (Activity)it.next();
			a.finish();
		}
	}
}
