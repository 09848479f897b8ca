/*
 * Seven int constants with consecutive values, set once when the class initializes.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        // Set in the static block, so these are not compile-time constants and cannot be switch
        // case labels.
        s1 = 2131492942;
        s2 = 2131492943;
        s3 = 2131492944;
        s4 = 2131492945;
        s5 = 2131492946;
        s6 = 2131492947;
        s7 = 2131492948;
    }
}
