/*
 * Restyles the welcome activity's next button each time a page is selected. The last slide reads
 * "ALLOW", and other slides read "next" with colors chosen by page index. The scroll callbacks are
 * left empty.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final welcome activity;
    PageChangeListener(welcome activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // This check runs first, so with exactly three slides the last page takes this style and
        // the position 2 branch below is never reached.
        if(position== activity.slideLayouts.length-1) {
            activity.nextButton.setText("ALLOW");
            activity.nextButton.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            activity.nextButton.setTextColor(Color.parseColor("#556080"));
        }
        else {
            activity.nextButton.setText("next");
            // A position above 2 that is not the last slide only changes the text and keeps the
            // colors from the previous page.
            if(position==1) {
                activity.nextButton.setBackgroundColor(Color.parseColor("#556080"));
                activity.nextButton.setTextColor(Color.parseColor("#ffcc33"));
            }
            if(position==0){
                activity.nextButton.setBackgroundColor(Color.parseColor("#ffcc33"));
                activity.nextButton.setTextColor(Color.parseColor("#556080"));
            }
            if(position==2){
                activity.nextButton.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                activity.nextButton.setTextColor(Color.parseColor("#556080"));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
