package com.zenravia.bhargavreddy.extractingtext;

import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;

final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {

//Updates the summary of a preference whenever its value changes

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // A null value would throw here, before any summary is set.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {//Listen for ListPreference Class

            ListPreference listPreference = (ListPreference) preference;
            // Returns -1 when the value is not among the entries, and then the summary is cleared.
            int index = listPreference.findIndexOfValue(stringValue);

            // Find index of selected value in selections
            preference.setSummary((index >= 0) ? listPreference.getEntries()[index] : null);

        }
        else {

        //Log statement for what is in the else statement
            Log.d("inelse","part"+stringValue);
            preference.setSummary(stringValue);
        }



        // Returning true lets the new value be stored.
        return true;
    }
}
