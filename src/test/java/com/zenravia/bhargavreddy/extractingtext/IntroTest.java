/*
 * Drives the welcome activity's intro pager under Robolectric. launch() starts it with the
 * package's launcher intent. The first test clicks the button through four pages, checking its
 * text and colours, then times the last slide's image change before the final click. The second
 * test shows that a later launch skips the intro.
 */
package com.zenravia.bhargavreddy.extractingtext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro's slides, its "next" button and the later launches that skip it. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static welcome launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the launcher intent, so welcome sees the same action and categories as a real
        // launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(welcome.class, intent).setup().get();
    }

    private static String startedActivity(welcome activity) {
        // Throws NullPointerException when nothing was started, so it is only called where a start
        // is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The drawable resource of the image on the last slide, found by where the pager lays it out. */
    private static int lastSlideImage(welcome activity) {
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View slide = activity.pager.getChildAt(i);
            // Pages are laid out side by side, one pager width apart, so the fourth page (index 3)
            // is the child whose left edge is three widths in; child order is not relied on.
            if (slide.getLeft() == 3 * activity.pager.getWidth()) {
                ImageView image = slide.findViewById(R.id.imageView);
                return shadowOf(image.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("the last slide is not laid out");
    }

    @Test
    public void nextStepsThroughTheFourSlidesThenOpensSettings() {
        welcome activity = launch();
        Button next = activity.findViewById(R.id.button4);
        // text, background, text colour on pages 0 to 3
        String[][] looks = {{"next", "#ffcc33", "#556080"}, {"next", "#556080", "#ffcc33"},
                {"next", "#ffffff", "#556080"}, {"ALLOW", "#ffffff", "#556080"}};
        for (int page = 0; page < 4; page++) {
            // Page 0 is checked as launched, and each later page is reached by one click.
            if (page > 0) next.performClick();
            assertEquals(page, activity.pager.getCurrentItem());
            assertEquals(looks[page][0], next.getText().toString());
            assertEquals(Color.parseColor(looks[page][1]), ((ColorDrawable) next.getBackground()).getColor());
            assertEquals(Color.parseColor(looks[page][2]), next.getCurrentTextColor());
        }

        // Idling 999 ms leaves the old image and one more millisecond brings in unlock, which pins
        // the swap's delay to 1000 ms, since the clicks advance no time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNotEquals(R.drawable.unlock, lastSlideImage(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(R.drawable.unlock, lastSlideImage(activity));
        // The image swap itself starts nothing; only the next click leaves the intro.
        assertNull(shadowOf(activity).getNextStartedActivity());

        next.performClick();
        assertEquals(SettingsActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSettings() {
        welcome first = launch();
        // The first launch shows the intro and starts nothing, which records that it has been
        // seen; the second launch then forwards to settings and finishes.
        assertNull(shadowOf(first).getNextStartedActivity());

        welcome later = launch();
        assertEquals(SettingsActivity.class.getName(), startedActivity(later));
        assertTrue(later.isFinishing());
    }
}
