/*
 * View click listener that opens SheetZiZhuActivity from the owner's context; it does not finish
 * the current Sheet activity, so that activity stays on the back stack.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.content.Intent;
import android.view.View;

class SheetZiZhuLaunchListener implements View.OnClickListener {
    final Sheet owner;

    SheetZiZhuLaunchListener(Sheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.context, SheetZiZhuActivity.class));
    }
}
