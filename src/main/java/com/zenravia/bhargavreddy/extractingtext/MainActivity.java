/*
 * Acts as a launch trampoline: it either opens the overlay permission screen for this package or
 * starts servicedraw, and always finishes itself afterwards.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Starts the floating overlay service. Without the draw-over-apps permission it opens that
 * permission screen instead; the user then starts it again from the settings.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23 there is no runtime overlay grant, so the service starts directly; the
        // short-circuit also keeps canDrawOverlays, which was added in API 23, from being called
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            startService(new Intent(this, servicedraw.class));
        }
        finish();
    }
}
