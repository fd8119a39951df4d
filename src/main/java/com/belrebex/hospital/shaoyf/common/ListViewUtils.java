/*
 * Sets a ListView's height to the sum of its rows' heights plus its dividers, so that the whole
 * list shows without scrolling inside a parent.
 */
package com.belrebex.hospital.shaoyf.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	public static void fitHeightToContent(ListView listView) {  
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {  
	        return;  
	    }  
	    int totalHeight = 0;  
	    int count = listAdapter.getCount();
	    for (int i = 0; i < count; i++) {  
	        // Each row is built fresh from the adapter and measured with unspecified specs (0, 0),
	        // which gives its natural height.
	        View listItem = listAdapter.getView(i, null, listView);
	        listItem.measure(0, 0);  
	        totalHeight += listItem.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();  
	    // Dividers sit only between rows, so for example 3 rows of 50 with a divider of 2 give 150
	    // + 2·2 = 154.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	}
}
