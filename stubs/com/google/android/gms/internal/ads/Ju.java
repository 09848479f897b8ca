// Stand-in for the ad SDK's interstitial engine (ads are not rebuilt here): it takes every call
// and never loads an ad, so nothing is ever ready to show.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.listeners.c;
import com.google.android.gms.ads.listeners.d;

public final class Ju {
    public Ju(Context context) {
    }

    public void a(AdListener listener) {
    }

    public void a(mt listener) {
    }

    public void a(AdRequest request) {
    }

    public void a(c listener) {
    }

    public void a(d listener) {
    }

    public void a(String adUnitId) {
    }

    public void a(boolean enabled) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void b(boolean enabled) {
    }

    public Bundle c() {
        return new Bundle();
    }
}
