/*
 * Preference click handler that shows the shared interstitial ad only if it has finished loading,
 * then opens MainActivity from the fragment's activity. The navigation happens whether or not an
 * ad was shown.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Intent;
import android.preference.Preference;

class OpenMainClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;
    OpenMainClickListener(SettingsActivity.SettingsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {

        if(SettingsActivity.interstitialAd.isLoaded()){
            SettingsActivity.interstitialAd.show();
        }
        Intent intent = new Intent(fragment.getActivity(),MainActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
