// Stand-in for an ad SDK value type (ads are not rebuilt here).
package com.google.android.gms.ads.e;

public class a_2 {
}
