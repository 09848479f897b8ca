// Stand-in for the ad SDK's ad request (ads are not rebuilt here): it carries nothing.
package com.google.android.gms.ads;

public final class c_2 {
    /** The form of the request that the interstitial hands on. */
    public final c_2 a() {
        return this;
    }

    public static final class a_2 {
        public final c_2 a() {
            return new c_2();
        }
    }
}
