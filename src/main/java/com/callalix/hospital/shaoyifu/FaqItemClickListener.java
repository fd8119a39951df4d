/*
 * Item-click listener for the FAQ list. The first four rows reveal an inline answer inside
 * FAQActivity, and the next three open MeidicCardActivity with a different flag.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.sheet.MeidicCardActivity;

class FaqItemClickListener implements AdapterView.OnItemClickListener {

    final FAQActivity activity;

    FaqItemClickListener(FAQActivity faqActivity) {
        this.activity = faqActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // The intent is built on every click, but only rows 4 to 6 use it.
        Intent intent = new Intent();
        // Rows 0 to 3 each store the row as selectedIndex, set state to 103, show the matching
        // answerScrollView and hide answerLayout. Rows 4 to 6 send the extra "flag" equal to the
        // row minus 3, so row 5 sends flag 2. Any other row does nothing.
        switch (position) {
            case 0:
                activity.selectedIndex = 0;
                activity.state = 103;

                activity.answerScrollView1.setVisibility(View.VISIBLE);
                activity.answerLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.selectedIndex = 1;
                activity.state = 103;
                activity.answerScrollView2.setVisibility(View.VISIBLE);
                activity.answerLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.selectedIndex = 2;
                activity.state = 103;
                activity.answerScrollView3.setVisibility(View.VISIBLE);
                activity.answerLayout.setVisibility(View.GONE);
                break;
            case 3:
                activity.selectedIndex = 3;
                activity.state = 103;
                activity.answerScrollView4.setVisibility(View.VISIBLE);
                activity.answerLayout.setVisibility(View.GONE);
                break;
            case 4:
                // startActivity is called on FAQActivity itself, so that activity stays on the
                // back stack beneath the card screen.
                intent.setClass(activity, MeidicCardActivity.class);
                intent.putExtra("flag", 1);
                activity.startActivity(intent);
                break;
            case 5:
                intent.setClass(activity, MeidicCardActivity.class);
                intent.putExtra("flag", 2);
                activity.startActivity(intent);
                break;
            case 6:
                intent.setClass(activity, MeidicCardActivity.class);
                intent.putExtra("flag", 3);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
