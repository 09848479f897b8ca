/*
 * Runs the capture flow end to end under Robolectric. The servicedraw service shows the overlay, a
 * box is drawn on DrawView, and a crop-bar button starts newact. capture() then answers newact's
 * screen-capture request with a proxy projection, paints text onto the ImageReader surface, and
 * waits until the result is handled and the overlay is back. Assertions read the clipboard,
 * toasts, started intents or the window manager's views. Static fields carry state between these
 * steps, so setup resets the ones the tests count on.
 */
package com.zenravia.bhargavreddy.extractingtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The text in the drawn box is read from the captured screen and copied or dialled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {
    private Application app;
    private servicedraw service;

    @Before
    public void startOverlay() {
        app = RuntimeEnvironment.getApplication();
        // newact.savedCount and SettingsActivity.exampleSwitchOn are static, so they are cleared
        // before each test instead of being carried over from the previous one.
        newact.savedCount = 0;
        SettingsActivity.exampleSwitchOn = false;
        service = Robolectric.buildService(servicedraw.class).create().startCommand(0, 1).get();
    }

    @Test
    public void selectCopiesTheTextInTheBox() throws Exception {
        servicedraw.floatButton.performClick();
        drawBox();
        // Select launches newact with the box, and capture() picks that up as the application's
        // next started activity.
        service.testingView.findViewById(R.id.button2).performClick();

        // Baseline 200 puts the 32 px text inside the shifted box (y 144-224), while the OUTSIDE
        // lines at 80 and 320 fall outside it.
        capture(shadowOf(app).getNextStartedActivity(), "HELLO 42", 200);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("HELLO 42"));
        assertFalse(copied, copied.contains("OUTSIDE"));
        assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(overlayShown());
    }

    @Test
    public void statusBarSettingNoKeepsTheBoxWhereItWasDrawn() throws Exception {
        // commit() writes the preference synchronously, so it is in place before the box is drawn
        // and sent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("example_list", "no").commit();
        servicedraw.floatButton.performClick();
        drawBox();
        service.testingView.findViewById(R.id.button2).performClick();

        // Drawn at y 127-150: inside the box as drawn (120-200), cut off when moved down the bar's 24 px.
        capture(shadowOf(app).getNextStartedActivity(), "HELLO 42", 150);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HELLO 42"));
    }

    @Test
    public void selectWithNoBoxAsksForText() {
        // Crop mode is entered, but no touch reaches DrawView, so select has no box to send.
        servicedraw.floatButton.performClick();
        service.testingView.findViewById(R.id.button2).performClick();

        assertEquals("you should select a text", ShadowToast.getTextOfLatestToast());
        assertTrue(overlayShown());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneDialsTheNumberInTheBox() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The switch shows the phone button in crop mode, and the granted CALL_PHONE lets newact
        // place the call.
        SettingsActivity.exampleSwitchOn = true;
        servicedraw.floatButton.performClick();
        drawBox();
        service.testingView.findViewById(R.id.imageButton3).performClick();

        newact activity = capture(shadowOf(app).getNextStartedActivity(), "555 1234", 200);

        // The dial intent is started by newact itself, so it is read from the activity's shadow
        // and not from the application's.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("5551234", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void boxSentBottomFirstIsCroppedFromItsTop() throws Exception {
        // The corners arrive with y1 200 and y2 120, the larger value first, and the text at
        // baseline 200 must still be read.
        Intent started = new Intent(app, newact.class).putExtra("option", "normal")
                .putExtra("x1", 30).putExtra("y1", 200).putExtra("x4", 290).putExtra("y2", 120);
        servicedraw.windowManager.removeView(servicedraw.overlayLayout); // as a select does
        capture(started, "HELLO 42", 200);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HELLO 42"));
    }

    @Test
    public void stoppedCaptureScreenReleasesItsReaderAndARestartMakesANewOne() throws Exception {
        ActivityController<newact> controller = Robolectric.buildActivity(newact.class, new Intent(app, newact.class)).setup();
        // granted() answers the capture request; the reader held here is the one that the stop
        // must release.
        ImageReader reader = granted(controller.get()).imageReader;
        controller.pause().stop();
        assertFalse(reader.getSurface().isValid());

        // The restart issues a new capture request, which granted() answers, and it finds a fresh
        // reader.
        controller.restart();
        assertTrue(granted(controller.get()).imageReader.getSurface().isValid());
    }

    @Test
    public void phoneRefusesTextThatIsNoNumberOrNoPermission() {
        Intent phone = new Intent(app, newact.class).putExtra("option", "phone");
        newact activity = Robolectric.buildActivity(newact.class, phone).setup().get();
        // The capture request is taken off the queue so that the later null checks see only a
        // possible dial intent.
        shadowOf(activity).getNextStartedActivity(); // the capture request

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        servicedraw.windowManager.removeView(servicedraw.overlayLayout);
        // Calling onPostExecute directly hands newact a recognized result without any capture.
        activity.new RecognizeTask().onPostExecute("HELLO\n");
        assertEquals("not a valid number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        servicedraw.windowManager.removeView(servicedraw.overlayLayout);
        activity.new RecognizeTask().onPostExecute("5551234\n");
        assertEquals("give permissions else this feature doesn't work", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(overlayShown());
    }

    private boolean overlayShown() {
        // The overlay counts as shown while the window manager's shadow still lists the overlay
        // layout among its added views.
        return ((ShadowWindowManagerImpl) Shadow.extract(servicedraw.windowManager)).getViews().contains(servicedraw.overlayLayout);
    }

    private void drawBox() {
        // DOWN at (10, 100) makes the four handles and MOVE drags the far one to (270, 180). With
        // the 20 px shift the box is drawn with, that is x 30-290, y 120-200. onTouchEvent is
        // called directly, bypassing dispatch.
        service.drawView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        service.drawView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 270, 180, 0));
    }

    /** Runs newact on the started intent, answers its capture request and shows it the screen. */
    private newact capture(Intent started, String inBox, int baseline) throws Exception {
        newact activity = granted(Robolectric.buildActivity(newact.class, started).setup().get());
        showScreen(activity.imageReader, inBox, baseline);
        // The wait lasts until newact counts one saved capture. A second identical frame is then
        // posted, and the wait is for the overlay to return, the sign that the recognized text was
        // handled.
        waitFor(() -> newact.savedCount == 1);
        showScreen(activity.imageReader, inBox, baseline);
        waitFor(this::overlayShown);
        return activity;
    }

    /** Answers the activity's capture request with a granted projection. */
    private static newact granted(newact activity) throws Exception {
        waitFor(() -> activity.handler != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers the reply to the request with RESULT_OK and the projection extras.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, projectionAnswer());
        return activity;
    }

    /** The screen: the given text in the box (x 30-290, y 144-224 below the status bar), other text outside. */
    private static void showScreen(ImageReader reader, String inBox, int baseline) {
        Surface surface = reader.getSurface();
        // The frame is drawn on the ImageReader's own surface and posted with unlockCanvasAndPost,
        // which queues it as an image for newact to acquire.
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        canvas.drawText("OUTSIDE", 40, 80, paint);
        canvas.drawText(inBox, 50, baseline, paint);
        canvas.drawText("OUTSIDE", 40, 320, paint);
        surface.unlockCanvasAndPost(canvas);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of idling the main looper and sleeping 20 ms allow about 12 seconds
        // before the final assert reports a timeout; the sleeps let background threads progress
        // between idles.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The capture answer: a stand-in for the system's screen projection, which Robolectric lacks. */
    private static Intent projectionAnswer() {
        Binder binder = new Binder();
        IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
        // A dynamic proxy implements IMediaProjection. start keeps the callback so that stop can
        // call onStop on it, asBinder returns the shared binder, and applyVirtualDisplayFlags
        // hands back its flags unchanged. Every other method returns true, 0 or null according to
        // its return type.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "start":
                            callback[0] = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            callback[0].onStop();
                            return null;
                        case "asBinder":
                            return binder;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                    }
                });
        // attachInterface under this descriptor makes queryLocalInterface on the binder return the
        // proxy, so the platform uses it in-process instead of through IPC.
        binder.attachInterface((IInterface) projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder travels under the extra key that the platform reads when turning a capture
        // result intent into a projection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }
}
