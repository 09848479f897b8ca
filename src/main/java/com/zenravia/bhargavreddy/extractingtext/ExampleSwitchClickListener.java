/*
 * Preference click handler that copies the stored value of the example_switch key from default
 * shared preferences into a static flag on SettingsActivity, using false when the key is unset.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

class ExampleSwitchClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;

    ExampleSwitchClickListener(SettingsActivity.SettingsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {

        Log.d("click","click");
        SettingsActivity.exampleSwitchOn = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean("example_switch", false);
        return true;
    }
}
