/*
 * Shows a four-slide intro pager. On launches after the first, it starts SettingsActivity and
 * finishes. onCreate initializes mobile ads, checks and then sets the first-run flag in shared
 * preferences, lays the content under a transparent status bar, and attaches SlideAdapter along
 * with the page and next-button listeners, which are given this activity. The inner SlideAdapter
 * reads the outer slideLayouts array, and on the last slide it posts UnlockImageRunnable.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.MobileAds;

public class welcome extends AppCompatActivity {

    ViewPager pager;
    SharedPreferences prefs;
    Button nextButton;
    private SlideAdapter adapter;
    ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
    View emptyView = null;
    int slideLayouts[];

    /**
     * The result is not clamped: offset 1 from the last slide, index 3, gives 4, which equals
     * getCount().
     */
    int getPageIndex(int offset) {

        return pager.getCurrentItem() + offset;
    }



    private void setTransparentStatusBar() {
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws its own system bar
        // backgrounds, which is why this flag is added.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, getString(R.string.initads));

        prefs = getSharedPreferences("com.sampledev.extractingtext", Context.MODE_PRIVATE);
        // After the first launch the intro is skipped
        if (prefs.getBoolean("first", false)) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            finish();
        }
        // The flag is written on every run, so only the very first onCreate reads false above.
        prefs.edit().putBoolean("first", true).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out beneath the status bar, so the slides show through the transparent
            // bar set later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        setContentView(R.layout.activity_welcome);
        pager = (ViewPager) findViewById(R.id.view_pager);
        // This array must be filled before setAdapter, because getCount and instantiateItem read
        // it through the outer instance.
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide2half,
                R.layout.welcome_slide3};
        nextButton = (Button) findViewById(R.id.button4);
        setTransparentStatusBar();
        adapter = new SlideAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageListener);

        nextButton.setOnClickListener(new NextClickListener(this));
    }

    public class SlideAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching, then added explicitly. The returned view is the key that
            // isViewFromObject compares by identity.
            final View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            Log.d("posis",String.valueOf(position));
            // On the last slide the image is swapped after a second
            if (position == 3) {
                new Handler().postDelayed(new UnlockImageRunnable(this, view), 1000);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes the
            // addView made there.
            container.removeView((View) object);
        }

    }
}
