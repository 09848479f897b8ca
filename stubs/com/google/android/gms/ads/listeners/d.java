// Stand-in for an ad SDK listener type (ads are not rebuilt here).
package com.google.android.gms.ads.listeners;

public interface d {
}
