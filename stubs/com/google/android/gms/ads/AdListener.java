// Stand-in for the ad SDK's ad listener base (ads are not rebuilt here): the stand-in never loads
// an ad, so it never calls these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
