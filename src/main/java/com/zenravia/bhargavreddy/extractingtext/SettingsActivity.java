/*
 * Settings screen. onCreate shows SettingsFragment in the content area and starts loading an
 * interstitial ad into a static field. The fragment inflates the preference XML and keeps the
 * example_list summary in step with its value. It wires click listeners for start, stop and
 * example_switch. On Android M and later it enables example_switch only when CALL_PHONE is
 * granted, asking for it otherwise, and mirrors the switch state in the static exampleSwitchOn.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends DelegatingPreferenceActivity {

    /**
     * One static listener instance is shared by every preference bound through
     * bindPreferenceSummary.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new ListSummaryChangeListener();
    public static InterstitialAd interstitialAd;
    public static boolean exampleSwitchOn = false;

    /**
     * Masks the size bits of screenLayout; xlarge is the largest size value, so only xlarge
     * screens return true and get a multi-pane layout.
     */
    private static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    private static void bindPreferenceSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryListener);
        // Called once by hand with the stored string, defaulting to empty, so the summary shows
        // the saved value before any change.
        summaryListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    private void setupPreferences() {
        getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPreferences();
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        // A new ad object replaces the static one on each onCreate; its unit id comes from a
        // string resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.getads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    @Override
    public boolean onIsMultiPane() {
        return isXLargeScreen(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preference XML must be inflated before any findPreference call below.
            addPreferencesFromResource(R.xml.settings);
            setHasOptionsMenu(true);
            bindPreferenceSummary(findPreference("example_list"));

            final Preference start_preference = findPreference("start");
            final Preference stop_preference = findPreference("stop");


            // Each key is null-checked, so settings XML without it just gets no listener.
            if (start_preference != null) {
                start_preference.setOnPreferenceClickListener(new OpenMainClickListener(this));
            }
            if (stop_preference != null) {
                stop_preference.setOnPreferenceClickListener(new StopServiceClickListener(this));
                final Preference example_switch = findPreference("example_switch");
                // The flag starts from the stored switch value, defaulting to false.
                SettingsActivity.exampleSwitchOn = PreferenceManager.getDefaultSharedPreferences(example_switch.getContext()).getBoolean("example_switch", false);

                // Below Android M the switch keeps its XML enabled state. On M and later, a
                // missing CALL_PHONE grant disables it, clears the flag and requests the
                // permission with code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                        example_switch.setEnabled(false);
                        SettingsActivity.exampleSwitchOn = false;
                        requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1);
                    } else
                        example_switch.setEnabled(true);
                }
                example_switch.setOnPreferenceClickListener(new ExampleSwitchClickListener(this));
            }

            final Preference example_switch = findPreference("example_switch");
            Log.d("example_switch", String.valueOf(PreferenceManager.getDefaultSharedPreferences(example_switch.getContext()).getBoolean(example_switch.getKey(), false)));

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Code 1 matches the permission request made in onCreate.
            switch (requestCode) {
                case 1:
                    // An empty result array, as for an interrupted request, counts as denial. Only
                    // the switch's enabled state changes here; exampleSwitchOn keeps the value set
                    // in onCreate.
                    if (!(grantResults.length > 0) || !(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        ((SwitchPreference) findPreference("example_switch")).setEnabled(false);
                    } else
                        ((SwitchPreference) findPreference("example_switch")).setEnabled(true);
            }
        }
    }
}
