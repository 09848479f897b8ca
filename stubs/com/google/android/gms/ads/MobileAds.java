// Stand-in for the ad SDK's start-up call (ads are not rebuilt here): it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /**
     * Ignores both arguments, whereas the Mobile Ads SDK's initialize starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
