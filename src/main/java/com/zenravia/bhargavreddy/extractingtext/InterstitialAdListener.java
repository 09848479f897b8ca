package com.zenravia.bhargavreddy.extractingtext;

import com.google.android.gms.ads.c_2;

/**
 * Keeps the settings activity, but the interstitial it reloads is read from a static field of
 * SettingsActivity.
 */
class InterstitialAdListener extends com.google.android.gms.ads.a_2{
    final SettingsActivity settingsActivity;
    InterstitialAdListener(SettingsActivity settingsActivity){
        this.settingsActivity=settingsActivity;
    }

    @Override
    public void a() {
        // Load the next interstitial.
        SettingsActivity.interstitialAd.a(new c_2.a_2().a());

    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}
