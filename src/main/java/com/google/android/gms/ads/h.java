package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.listeners.c;
import com.google.android.gms.ads.listeners.d;
import com.google.android.gms.common.internal.x;
import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.mt;

/**
 * Thin wrapper that forwards each call to one Ju built from the context.
 */
public final class h {

    private final Ju a;

    public h(Context context) {
        a = new Ju(context);
        x.a(context, "Context cannot be null");
    }

    // The listener is also passed on separately when it implements mt
    public final void a(a_2 listener) {
        a.a(listener);
        // A null listener also clears the mt slot, so no earlier mt listener stays registered.
        if (listener != null && listener instanceof mt) {
            a.a((mt) listener);
        } else if (listener == null) {
            a.a((mt) null);
        }
    }

    /**
     * source must be non-null. Only the result of its a() is forwarded.
     */
    public final void a(c_2 source) {
        a.a(source.a());
    }

    public final void a(c listener) {
        a.a(listener);
    }

    public final void a(d listener) {
        a.a(listener);
    }

    public final void a(String s) {
        a.a(s);
    }

    public final void a(boolean enabled) {
        a.a(enabled);
    }

    public final boolean a() {
        return a.a();
    }

    public final void b() {
        a.b();
    }

    public final void b(boolean enabled) {
        a.b(enabled);
    }

    public final Bundle c() {
        return a.c();
    }
}
