// Stand-in for the ad SDK's ad request (ads are not rebuilt here): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The form of the request that the interstitial hands on. */
    public final AdRequest a() {
        return this;
    }

    public static final class Builder {
        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
