// Stand-in for the ad SDK's logger (ads are not rebuilt here).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Nf {
    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
