/*
 * Declares eight void callbacks; two receive an argument, an a_2 value or an int.
 */
package com.google.android.gms.ads.e;

public interface c {
    public void M();

    public void N();

    public void O();

    public void P();

    public void Q();

    public void a(a_2 value);

    public void b(int i);

    public void ga();
}
