// Stand-in for the ad SDK's ad listener base (ads are not rebuilt here): the stand-in never loads
// an ad, so it never calls these.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
