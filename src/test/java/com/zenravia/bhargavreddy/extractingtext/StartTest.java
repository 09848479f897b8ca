/*
 * Checks that the manifest's launcher intent names welcome, and that welcome, built from that
 * intent, opens on the first of its four pager pages with its button reading next.
 */
package com.zenravia.bhargavreddy.extractingtext;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the manifest's launcher activity opens on its first slide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensWelcomeOnItsFirstSlide() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(welcome.class.getName(), launch.getComponent().getClassName());

        // Building with the launch intent gives the activity the same intent that a launcher tap
        // would give it.
        welcome activity = Robolectric.buildActivity(welcome.class, launch).setup().get();

        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(4, activity.pager.getAdapter().getCount());
        assertEquals("next", activity.nextButton.getText().toString());
    }
}
