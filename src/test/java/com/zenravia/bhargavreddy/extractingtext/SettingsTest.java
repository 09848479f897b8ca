/*
 * Robolectric tests that build SettingsActivity, read the PreferenceScreen of the
 * PreferenceFragment it puts in android.R.id.content, and tap rows of that fragment's list as a
 * user would. The CALL_PHONE grant and any stored preference must be set before open(), because
 * the activity reads them while it is being set up. Without the grant, the activity asks for the
 * permission through an activity started for result, and the test answers it through the
 * activity's shadow.
 */
package com.zenravia.bhargavreddy.extractingtext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, its phone option and the testing screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity activity;
    private PreferenceScreen screen;

    /**
     * Clears the two statics of SettingsActivity before each test, so an ad or a switch state left
     * by one test does not carry into the next.
     */
    @Before
    public void resetStatics() {
        SettingsActivity.interstitialAd = null;
        SettingsActivity.exampleSwitchOn = false;
    }

    private void open() {
        // setup() takes the activity through creation to resume, so the fragment and its
        // preference list exist when get() returns.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen = ((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
    }

    /** Taps the preference at this row of the settings list, as the user does. */
    private void tapRow(int row) {
        ListView list = activity.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        // The row is passed as both position and id, with no view. Rows follow the key order
        // checked in the first test, so row 0 is example_list and row 3 is example_switch.
        list.performItemClick(null, row, row);
        // Runs the work the click posted to the main thread, such as showing a dialog, before the
        // test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private Preference phoneSwitch() {
        return screen.findPreference("example_switch");
    }

    private void grantCallPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void settingsShowTheFourPreferencesAndSetUpTheInterstitial() {
        grantCallPhone();
        open();
        assertNotNull(activity.getSupportActionBar());
        String[] keys = {"example_list", "start", "stop", "example_switch"};
        assertEquals(keys.length, screen.getPreferenceCount());
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], screen.getPreference(i).getKey());
        assertEquals("Yes", screen.findPreference("example_list").getSummary());
        assertNotNull(SettingsActivity.interstitialAd);
        // Because CALL_PHONE is granted, the permission request seen in a later test is not
        // started here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listSummaryIsTheEntryOfTheStoredValue() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("example_list", "maybe").commit();
        open();
        // The test expects no summary for the stored value maybe; only the choice made below sets
        // one.
        assertNull(screen.findPreference("example_list").getSummary());

        // Row 0 opens the list's choice dialog. Clicking its item at position 2 and then idling
        // should make that item's entry, Less, the summary.
        tapRow(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Less", screen.findPreference("example_list").getSummary());
    }

    @Test
    public void phoneSwitchWithCallPhoneIsEnabledAndItsClickIsCopied() {
        grantCallPhone();
        open();
        assertTrue(phoneSwitch().isEnabled());

        // exampleSwitchOn starts false from resetStatics. The first tap turns it true and the
        // second turns it back to false.
        tapRow(3);
        assertTrue(SettingsActivity.exampleSwitchOn);
        tapRow(3);
        assertFalse(SettingsActivity.exampleSwitchOn);
    }

    @Test
    public void phoneSwitchWithoutCallPhoneFollowsTheAnswerToItsRequest() {
        Intent granted = answer(PackageManager.PERMISSION_GRANTED);
        Intent denied = answer(PackageManager.PERMISSION_DENIED);
        // Each case holds the result code, the answer intent and whether the switch should end up
        // enabled. The cancelled case carries no data.
        Object[][] cases = {{Activity.RESULT_OK, granted, true}, {Activity.RESULT_OK, denied, false},
                {Activity.RESULT_CANCELED, null, false}};
        for (Object[] c : cases) {
            open();
            assertFalse(phoneSwitch().isEnabled());
            // Robolectric records the permission request as an activity started for result, with
            // the requested names in EXTRA_REQUEST_PERMISSIONS_NAMES.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(1, request.requestCode);
            assertEquals(Manifest.permission.CALL_PHONE,
                    request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);

            // The result reaches the activity's permission callback with the answer's names and
            // results. With null data, the callback gets empty arrays, so the switch stays
            // disabled.
            shadowOf(activity).receiveResult(request.intent, (Integer) c[0], (Intent) c[1]);
            assertEquals(c[2], phoneSwitch().isEnabled());
        }
    }

    /** The permission controller's answer to the request for CALL_PHONE. */
    private static Intent answer(int result) {
        return new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
    }

    @Test
    public void testingShowsTheCheckingLayout() {
        assertNotNull(Robolectric.buildActivity(testing.class).setup().get().findViewById(R.id.rl2));
    }
}
