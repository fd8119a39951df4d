/*
 * Keeps a process-wide list of activities so that one call can finish them all. getInstance lazily
 * creates the single instance, push records an activity, and finishAll finishes each non-null
 * entry in order and then empties the list.
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	
    private static Stack activities;

	 private static ActivityStack instance;
	 
	 public static ActivityStack getInstance(){
	    if(instance==null){
	    	instance = new ActivityStack();
	    }
	    return instance;
	}
	 
	 public void push(Activity activity){
	    if(activities==null){
	    	activities=new Stack();
	    }
	    activities.add(activity);
	 }
	 
	 public void finishAll(){
	    // Entries are finished from first pushed to last, and clear() then drops every reference.
	    for(int i=0;i<activities.size();i++){
	    	if(activities.get(i)!=null){
	    		((Activity)activities.get(i)).finish();
	    	}
	    }
	    activities.clear();
	 }
}
