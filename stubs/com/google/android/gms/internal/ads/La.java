// Stand-in for an ad SDK marker annotation (ads are not rebuilt here).
package com.google.android.gms.internal.ads;

public @interface La {
}
