/*
 * Tests the servicedraw overlay service, its DrawView cropping box and its restart logic under
 * Robolectric. servicedraw keeps its window manager, floating button, overlay layout, layout
 * params and stop flag in static fields that outlive a single service. setUp therefore clears them
 * and grants overlay permission before each test. Helpers start the service through an intent,
 * list the views the shadow window manager holds in the order they were added, and send touches
 * through normal dispatch.
 */
package com.zenravia.bhargavreddy.extractingtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The floating overlay service, its crop mode, DrawView, stop and restart. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted by default; the permission test turns it off itself.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity.exampleSwitchOn = false;
        servicedraw.stopRequested = false;
        servicedraw.windowManager = null;
        servicedraw.floatButton = null;
        servicedraw.overlayLayout = null;
        servicedraw.rootParams = null;
    }

    private ServiceController<servicedraw> startService() {
        // Runs create() and then startCommand(0, 1) with no flags and start id 1, as a started
        // service goes through them.
        return Robolectric.buildService(servicedraw.class, new Intent(app, servicedraw.class)).create().startCommand(0, 1);
    }

    private static List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(servicedraw.windowManager)).getViews();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // dispatchTouchEvent passes through any touch listener before onTouchEvent, unlike a
        // direct onTouchEvent call; the event is recycled after use.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Clicks a preference as the user does: an item click on the fragment's list. */
    private static void clickPreference(SettingsActivity activity, String key) {
        PreferenceFragment f = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The list is scanned for the preference object itself; if none matches, nothing is
        // clicked and the test fails on its next assert.
        ListView list = f.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) == f.findPreference(key)) list.performItemClick(null, i, i);
    }

    @Test
    public void startPreferenceOpensMainWhichStartsServiceWithNotificationAndOverlay() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickPreference(settings, "start");
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Only create() is run on MainActivity, which is enough because it starts the service and
        // finishes in onCreate.
        Robolectric.buildActivity(MainActivity.class, main).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(servicedraw.class.getName(), started.getComponent().getClassName());

        servicedraw service = Robolectric.buildService(servicedraw.class, started).create().startCommand(0, 1).get();
        assertEquals(1123, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("copyText", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));
        assertTrue(views().contains(servicedraw.overlayLayout));
        assertEquals(R.id.rl, servicedraw.overlayLayout.getId());
    }

    @Test
    public void withoutOverlayPermissionMainOpensPermissionScreenInstead() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dragMovesOverlayAndReleaseAtLeftEdgeClicks() {
        servicedraw service = startService().get();
        View button = servicedraw.floatButton;
        touch(button, MotionEvent.ACTION_DOWN, 200, 300);
        // The move of +30, +40 from the press at (200, 300) puts the window at x 30, y 40.
        touch(button, MotionEvent.ACTION_MOVE, 230, 340);
        // The window itself (not only rootParams) has the new position: the layout was updated.
        assertEquals(30, servicedraw.overlayLayout.getViewRootImpl().mWindowAttributes.x);
        assertEquals(40, servicedraw.overlayLayout.getViewRootImpl().mWindowAttributes.y);
        touch(button, MotionEvent.ACTION_UP, 230, 340);
        // Releasing after a real drag is not a click, so crop mode does not open.
        assertFalse(views().contains(service.testingView));

        touch(button, MotionEvent.ACTION_DOWN, 230, 340);
        touch(button, MotionEvent.ACTION_MOVE, 5, 340);
        // Dragging to x 5 and releasing there counts as a click: crop mode replaces the overlay
        // with the crop bar.
        touch(button, MotionEvent.ACTION_UP, 5, 340);
        assertTrue(views().contains(service.testingView));
        assertFalse(views().contains(servicedraw.overlayLayout));
    }

    @Test
    public void cropModeShowsDrawViewAndBarWithoutPhoneButtonAndCancelRestoresOverlay() {
        servicedraw service = startService().get();
        servicedraw.floatButton.performClick();
        assertEquals("please touch and drag on screen to crop", ShadowToast.getTextOfLatestToast());
        // The list order shows that DrawView is added before the crop bar.
        assertEquals(Arrays.asList(service.drawView, service.testingView), views());
        assertEquals(View.GONE, service.testingView.findViewById(R.id.imageButton3).getVisibility());
        assertEquals(View.GONE, service.testingView.findViewById(R.id.textView10).getVisibility());

        // Idling lets the posted overlay removal finish before cancel, as the long-press test also
        // does.
        idle();
        service.testingView.findViewById(R.id.imageButton2).performClick();
        assertEquals(Arrays.asList((View) servicedraw.overlayLayout), views());
    }

    @Test
    public void cropModeShowsPhoneButtonWithPhoneOption() {
        SettingsActivity.exampleSwitchOn = true;
        servicedraw service = startService().get();
        servicedraw.floatButton.performClick();
        assertEquals(View.VISIBLE, service.testingView.findViewById(R.id.imageButton3).getVisibility());
        assertEquals(View.VISIBLE, service.testingView.findViewById(R.id.textView10).getVisibility());
    }

    @Test
    public void firstTouchMakesFourHandlesDragKeepsBoxSquareAndOnDrawDrawsThem() {
        DrawView d = startService().get().drawView;
        final List<String> drawn = new ArrayList<>();
        // The Canvas subclass records drawRect and drawBitmap calls as strings instead of drawing,
        // so the test reads the geometry without pixels.
        Canvas canvas = new Canvas() {
            @Override public void drawRect(float l, float t, float r, float b, Paint p) {
                drawn.add("rect " + (int) l + "," + (int) t + "," + (int) r + "," + (int) b);
            }
            @Override public void drawBitmap(Bitmap bitmap, float x, float y, Paint p) {
                drawn.add("handle " + (int) x + "," + (int) y);
            }
        };
        d.draw(canvas);
        // Before any touch there are no handles, so nothing is drawn.
        assertTrue(drawn.isEmpty());

        touch(d, MotionEvent.ACTION_DOWN, 50, 60);
        // The first DOWN makes a 100 px square from the touch: (x, y), (x, y+100), (x+100, y+100),
        // (x+100, y).
        assertEquals("[Point(50, 60), Point(50, 160), Point(150, 160), Point(150, 60)]", Arrays.toString(d.points));
        assertEquals(4, d.sprites.size());
        assertEquals(40, d.sprites.get(0).getBitmap().getWidth()); // drawable/open

        touch(d, MotionEvent.ACTION_MOVE, 120, 200);
        // Moving handle 2 to (120, 200) drags its neighbours: point 1 takes its y and point 3
        // takes its x, while point 0 stays.
        assertEquals("[Point(50, 60), Point(50, 200), Point(120, 200), Point(120, 60)]", Arrays.toString(d.points));
        d.draw(canvas);
        // The rectangle is drawn twice, each time from point 0 to point 2 shifted by 20 (50+20=70,
        // 60+20=80, 120+20=140, 200+20=220); the handles are drawn at the points themselves.
        assertEquals("[rect 70,80,140,220, rect 70,80,140,220, handle 50,60, handle 50,200, handle 120,200, handle 120,60]", drawn.toString());
    }

    @Test
    public void touchGrabsOddHandleInMode2AndATouchOffTheHandlesMovesNothing() {
        DrawView d = startService().get().drawView;
        touch(d, MotionEvent.ACTION_DOWN, 50, 60);
        // Handle 3 sits at (150, 60), and its 40 px bitmap spans 150-190 by 60-100, so (170, 80)
        // lands on it.
        touch(d, MotionEvent.ACTION_DOWN, 170, 80); // on handle 3 (top right)
        touch(d, MotionEvent.ACTION_MOVE, 130, 40);
        // Moving handle 3 to (130, 40) sets point 0's y and point 2's x to match, leaving the
        // opposite corner at (50, 160).
        assertEquals("[Point(50, 40), Point(50, 160), Point(130, 160), Point(130, 40)]", Arrays.toString(d.points));

        // No handle covers (250, 300), so the following move leaves every point where it was.
        touch(d, MotionEvent.ACTION_DOWN, 250, 300);
        touch(d, MotionEvent.ACTION_MOVE, 10, 10);
        assertEquals("[Point(50, 40), Point(50, 160), Point(130, 160), Point(130, 40)]", Arrays.toString(d.points));
    }

    @Test
    public void dragKeepsHandlesOnScreen() {
        DrawView d = startService().get().drawView;
        touch(d, MotionEvent.ACTION_DOWN, 50, 60);
        int size = d.sprites.get(0).getWidth();
        touch(d, MotionEvent.ACTION_MOVE, 5000, 5000);
        // The bottom limit also leaves room for a 24 dp bar, rounded up to whole pixels at the
        // screen density.
        int offset = (int) Math.ceil(24 * app.getResources().getDisplayMetrics().density);
        assertEquals(servicedraw.screenWidth - size, d.points[2].x);
        assertEquals(servicedraw.screenHeight - size - offset, d.points[2].y);

        // Small or negative targets clamp point 2 to 0 on both axes.
        touch(d, MotionEvent.ACTION_MOVE, 12, -30);
        assertEquals(0, d.points[2].x);
        assertEquals(0, d.points[2].y);
    }

    @Test
    public void stopPreferenceStopsServiceWithoutRestart() {
        ServiceController<servicedraw> controller = startService();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickPreference(settings, "stop");
        // The stop preference sets the flag and stops the service; the flag is what keeps
        // destruction from asking for a restart.
        assertTrue(servicedraw.stopRequested);
        assertEquals(servicedraw.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        controller.destroy();
        idle();
        assertFalse(views().contains(servicedraw.overlayLayout));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void longPressOnSelectInCropModeStopsServiceAndRemovesItsViewsWithoutRestart() {
        ServiceController<servicedraw> controller = startService();
        servicedraw service = controller.get();
        servicedraw.floatButton.performClick();
        idle(); // the overlay's removal completes before the user can long-press
        // performLongClick returns true, so the select button's long-press handler consumed the
        // event.
        assertTrue(service.testingView.findViewById(R.id.button2).performLongClick());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(servicedraw.stopRequested);

        controller.destroy();
        idle();
        // Every view, including the crop bar and DrawView, is gone after destruction.
        assertTrue(views().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serviceStoppedWithItsOverlayOffScreenAddsNoWindowAndAsksForOneRestartOnlyUnstopped() {
        ServiceController<servicedraw> controller = startService();
        servicedraw.floatButton.performClick(); // crop mode takes the overlay off the screen
        idle();
        controller.destroy();
        assertFalse(views().contains(servicedraw.overlayLayout));
        // The first round ends without the stop flag, so exactly one restart broadcast is sent.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        controller = startService();
        servicedraw.floatButton.performClick();
        idle();
        servicedraw.stopRequested = true;
        controller.destroy();
        assertFalse(views().contains(servicedraw.overlayLayout));
        // Broadcasts accumulate across both rounds, so a count that stays at 1 shows the stopped
        // round sent none.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void serviceDestroyedOtherwiseBroadcastsRepeateAndHellothereStartsItAgain() {
        startService().destroy();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals("repeate", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(views().isEmpty());
        idle(); // delivers the broadcast to the manifest's receiver
        assertEquals(servicedraw.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void removedTaskSetsAnAlarmThatStartsTheService() throws Exception {
        startService().get().onTaskRemoved(new Intent());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled alarm's PendingIntent fires it directly, without waiting for its
        // time.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertEquals(servicedraw.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
