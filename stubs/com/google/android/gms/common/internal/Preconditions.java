// Stand-in for the ad SDK's argument check (ads are not rebuilt here): a null check.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /**
     * Returns nothing, unlike the Play services checkNotNull, which returns the checked reference.
     */
    public static void checkNotNull(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }
}
