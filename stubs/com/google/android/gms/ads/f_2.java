// Stand-in for the ad SDK's ad view base (ads are not rebuilt here): it has no delegate.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Gu;

public class f_2 {
    Gu a;

    public f_2(Context context, int type) {
    }
}
