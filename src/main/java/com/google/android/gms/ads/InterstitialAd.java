/*
 * Exposes an interstitial ad by passing every call to one delegate, created from the context in
 * the constructor, and returning its answers unchanged. The class keeps no other state and adds no
 * locking, so thread and call-order rules are those of the delegate. setAdListener is the only
 * method that may register one object twice: once as an AdListener and once under the mt type.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.listeners.c;
import com.google.android.gms.ads.listeners.d;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.mt;

/**
 * Thin wrapper that forwards each call to one Ju built from the context.
 */
public final class InterstitialAd {

    private final Ju delegate;

    public InterstitialAd(Context context) {
        delegate = new Ju(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    // The listener is also passed on separately when it implements mt
    public final void setAdListener(AdListener listener) {
        // Every listener, null included, goes to the AdListener overload first; the branches below
        // only handle the second registration.
        delegate.a(listener);
        // A null listener also clears the mt slot, so no earlier mt listener stays registered.
        if (listener != null && listener instanceof mt) {
            delegate.a((mt) listener);
        } else if (listener == null) {
            delegate.a((mt) null);
        }
    }

    /**
     * source must be non-null. Only the result of its a() is forwarded.
     */
    public final void loadAd(AdRequest source) {
        delegate.a(source.a());
    }

    public final void a(c listener) {
        delegate.a(listener);
    }

    public final void a(d listener) {
        delegate.a(listener);
    }

    public final void setAdUnitId(String s) {
        delegate.a(s);
    }

    public final void a(boolean enabled) {
        delegate.a(enabled);
    }

    public final boolean isLoaded() {
        // Nothing is cached here; each call asks the delegate's a() again.
        return delegate.a();
    }

    public final void show() {
        delegate.b();
    }

    public final void b(boolean enabled) {
        delegate.b(enabled);
    }

    public final Bundle c() {
        return delegate.c();
    }
}
