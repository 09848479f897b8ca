/*
 * Preference click handler that stops the overlay service, but only when the service's floating
 * button exists.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Intent;
import android.preference.Preference;

class StopServiceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;

    StopServiceClickListener(SettingsActivity.SettingsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(servicedraw.floatButton!=null){
            // The shared stopRequested flag is raised first, so it is already set when the service
            // is told to stop.
            servicedraw.stopRequested=true;
            Intent serviceIntent=new Intent(fragment.getActivity(),servicedraw.class);

            fragment.getActivity().stopService(serviceIntent);

        }
        return true;
    }
}
