/*
 * Constructs its superclass with the context and 0, rejecting a null context, and returns the
 * VideoController from the inherited delegate, or null when that is unset.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.Gu;

public final class e_2 extends f_2 {
    public e_2(Context context) {
        super(context, 0);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final VideoController getVideoController() {
        Gu delegate = this.a;
        return delegate != null ? delegate.i() : null;
    }
}
