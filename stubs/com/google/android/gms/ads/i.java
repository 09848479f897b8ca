// Stand-in for the ad SDK's start-up call (ads are not rebuilt here): it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    public static void a(Context context, String applicationId) {
    }
}
