/*
 * Moves the welcome pager to the index from activity.getPageIndex(1). Once that index reaches the
 * number of slide layouts, it opens SettingsActivity and finishes the welcome activity, so back
 * does not return to it.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {
    final welcome activity;
    NextClickListener(welcome activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        int cur=activity.getPageIndex(1);
        if(cur< activity.slideLayouts.length)
            activity.pager.setCurrentItem(cur);
        else {
            Intent mainact=new Intent(activity, SettingsActivity.class);
            activity.startActivity(mainact);
            activity.finish();
        }
    }
}
