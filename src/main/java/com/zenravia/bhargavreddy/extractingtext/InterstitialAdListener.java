/*
 * Keeps the shared interstitial ad on SettingsActivity ready by loading a fresh request each time
 * the ad is closed.
 */
package com.zenravia.bhargavreddy.extractingtext;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener{
    final SettingsActivity settingsActivity;
    InterstitialAdListener(SettingsActivity settingsActivity){
        this.settingsActivity=settingsActivity;
    }

    @Override
    public void onAdClosed() {
        // Load the next interstitial.
        SettingsActivity.interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * When a load fails, this listener does nothing and does not retry.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {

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
