/*
 * Runs as a sticky foreground service that keeps a floating button over other apps. onCreate
 * measures the screen, picks the overlay window type for the API level, inflates the overlay,
 * checking and testing layouts, wires their buttons to listener classes that are given this
 * service, and attaches the overlay layout. The window manager, button, layout params and stop
 * flag are static, shared across instances. Each start command posts the ongoing notification.
 * onDestroy removes the overlay view and, unless a stop was requested, broadcasts a restart;
 * removing the task schedules a restart three seconds later.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class servicedraw extends Service {

    /**
     * The builder and the API 26+ channel both use this id; they must match for the notification
     * to post on those versions.
     */
    private String channelId = "com.sampledev.extracttext";
    private String channelName = "copytestchannel";


    private void showForegroundNotification() {
        Intent showTaskIntent = new Intent(getApplicationContext(), MainActivity.class);

        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                showTaskIntent,
                0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),channelId);

        builder
                .setContentTitle("copyText")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_HIGH)
                .setChannelId(channelId)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setOnlyAlertOnce(true);
        // Channels exist only from API 26, and creating one again with an existing id does not add
        // a duplicate, so running this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationChannel channel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
        // The id passed to startForeground must be nonzero, and posting again with the same id
        // replaces the notification instead of adding one.
        startForeground(1123, builder.build());
    }
    /**
     * Intent, flags and start id are ignored, so the null intent a sticky restart may deliver is
     * handled like any other.
     */
    private void handleStartCommand(Intent intent, int flags, int startId) {
        showForegroundNotification();
    }
    static RelativeLayout overlayLayout;
    RelativeLayout checkingLayout;
    View overlayView,checkingView,testingView;
    float touchX = 0;
    float touchY = 0;
    public static int screenHeight;
    public static int screenWidth;
    float screenHeightDp,screenWidthDp;
    int windowType,displayHeight;

    /**
     * onCreate overwrites these static fields each time the service is created.
     */
    public static WindowManager windowManager;
    public static ImageButton floatButton;
    static WindowManager.LayoutParams buttonParams;
    static WindowManager.LayoutParams rootParams;
    DrawView drawView;
    Toast toast;
    WindowManager.LayoutParams checkingParams;
    static boolean stopRequested;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate() {
        super.onCreate();
        // Reset on every creation so a stop request left by an earlier instance does not suppress
        // this instance's restart broadcast.
        stopRequested = false;

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixels divided by density give dp: for example, 1080 px at density 3.0 gives 360 dp.
        screenWidthDp = dm.widthPixels / dm.density;
        screenHeightDp = dm.heightPixels / dm.density;

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Point size = new Point();
        // getSize may leave out system decorations such as the navigation bar, so these values can
        // be smaller than the physical screen.
        windowManager.getDefaultDisplay().getSize(size);

        screenHeight = size.y;
        screenWidth = size.x;

        Point sizeWithoutStatusBar = new Point();
        display.getSize(sizeWithoutStatusBar);
        displayHeight = sizeWithoutStatusBar.y;



        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY, because TYPE_SYSTEM_ALERT
        // is no longer allowed for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable keeps key input with the app underneath. Not touch modal lets touches
        // outside the window pass through. Watching outside touches still reports those touches as
        // ACTION_OUTSIDE.
        rootParams = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);

        rootParams.x=0;
        rootParams.y=0;


        buttonParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // With RIGHT gravity, x counts from the right edge and y from the vertical centre, so 0,0
        // pins the button to the middle of the right side.
        buttonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        buttonParams.x=0;
        buttonParams.y=0;

        drawView = new DrawView(this);

        // These are inflated without a parent, so their XML root layout params are not applied;
        // window params are given when a view is added.
        overlayView = inflater.inflate(R.layout.overapps, null);
        overlayLayout = (RelativeLayout) overlayView.findViewById(R.id.rl);
        checkingView = inflater.inflate(R.layout.checking,null);
        testingView = inflater.inflate(R.layout.activity_testing,null);

        ImageButton addoverlayButton = testingView.findViewById(R.id.imageButton2);
        ImageButton recoverText = testingView.findViewById(R.id.button2);
        addoverlayButton.setOnClickListener(new AddOverlayClickListener(this));
        Point displaySize = new Point();

        recoverText.setOnClickListener(new SelectTextClickListener(this));

        checkingLayout = (RelativeLayout) checkingView.findViewById(R.id.rl2);

        floatButton = (ImageButton) overlayView.findViewById(R.id.imageButton);
        windowManager.getDefaultDisplay().getSize(displaySize);
        Log.d("size",displaySize.x+" "+displaySize.y);

        recoverText.setOnLongClickListener(new StopServiceLongClickListener(this));


        floatButton.setOnClickListener(new CropModeListener(this));
        checkingParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);


        // Only the overlay layout is attached here. The checking and testing views and drawView
        // are created but not shown.
        windowManager.addView(overlayLayout, rootParams);

        floatButton.setOnTouchListener(new DragTouchListener(this));

    }
    @Override
    public void onDestroy(){

        try {
            if (overlayView != null) {
                windowManager.removeView(overlayView);
                overlayView = null;
            }

        } catch (Exception e) {
            // Not attached (crop mode or a capture has it off screen): nothing to remove, and the
            // restart is asked for below.
            overlayView = null;
        }


        // Ask for a restart unless the service was stopped on purpose
        if (!stopRequested){
            sendBroadcast(new Intent("repeate"));
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleStartCommand(intent, flags, startId);
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single pending intent across task
        // removals.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1, new Intent(getApplicationContext(), servicedraw.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The clock counts from boot and the alarm wakes the device, so the service starts again
        // about 3000 ms after the task is removed.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
