/*
 * Captures the screen once the user grants a media projection. It crops each captured frame to the
 * box passed in the launching intent, saves it to a file, and recognizes text in a background
 * task. onCreate and onRestart request the projection. onActivityResult creates the storage
 * directory, a virtual display that renders into an ImageReader, and an orientation listener that
 * rebuilds both on rotation. ImageListener handles each frame, and runnables posted to handler
 * drive stopping and finishing. Recognized text is copied to the clipboard for option "normal" or
 * used in an ACTION_CALL intent for "phone", and then the floating overlay is shown again.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.vision.frame.Frame;
import app.vision.text.Text;
import app.vision.text.TextBlockCollection;
import app.vision.text.TextRecognizer;

public class newact extends Activity{



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Releases what onActivityResult set up; onRestart asks for a projection again, whose result
    // sets up new ones.
    @Override
    protected void onStop() {
        super.onStop();
        if (orientationListener != null) orientationListener.disable();
        if (virtualDisplay != null) virtualDisplay.release();
        if (imageReader != null) imageReader.close();
    }

    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    /**
     * Static, so it is shared across instances; it is read from the intent in onCreate and again
     * for each handled frame.
     */
    public static String captureOption;
    private MediaProjectionManager projectionManager;
    /**
     * An absolute path ending in "/screenshots/", set only after a projection is granted and
     * external files storage exists.
     */
    static String screenshotDir;
    /**
     * Static, and replaced by each grant in onActivityResult.
     */
    static MediaProjection projection;
    /**
     * Starts at 0; OrientationListener rebuilds the capture only when the display rotation differs
     * from it.
     */
    private int lastRotation;
    private static final String TAG = newact.class.getName();
    ImageReader imageReader;
    VirtualDisplay virtualDisplay;
    OrientationListener orientationListener;
    Handler handler;
    TextRecognizer detector;
    String[] lines;
    Display display;
    /**
     * The joined text of all lines so far, updated after each line inside recognizeText.
     */
    String recognizedText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        captureOption = intent.getStringExtra("option");
        detector = new TextRecognizer.TextRecognizerBuilder(getApplicationContext()).build();
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // onActivityResult checks for request code 100; capture starts only from that result.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
        Log.d("anna", "anna");
        worker=new NewactHandlerThreadOne(this);
        worker.start();
    }



    /**
     * display, projection and handler must be set before this runs. Width and height come from the
     * current display, so after a rotation the new pair matches the rotated size.
     */
    private void setupVirtualDisplay() {
        Point size = new Point();
        display.getSize(size);
        screenWidth=size.x;
        screenHeight=size.y;
        // maxImages is 1, so ImageListener must close each Image (it does so in finally) before
        // the next can be acquired.
        imageReader = ImageReader.newInstance(screenWidth,screenHeight,PixelFormat.RGBA_8888,1);
        // Frames are drawn into the reader's surface, and the reader's callbacks run on handler.
        virtualDisplay = projection.createVirtualDisplay("screencap",screenWidth,screenHeight,screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,imageReader.getSurface(),null,handler) ;
        imageReader.setOnImageAvailableListener(new ImageListener(),handler);
    }

    /**
     * Returns null when detector.isOperational() is false, the bitmap is null or no text block is found.
     * Otherwise it returns every line joined with "\n". The field array holds at most 1000 lines.
     */
    public String recognizeText(Bitmap bitmap) {
        String text=null;
        // Reallocated on each call, so no line from an earlier frame remains.
        lines=new String[1000];
        if (detector.isOperational() && bitmap != null) {
            Frame.FrameBuilder frameBuilder = new Frame.FrameBuilder();
            frameBuilder.setBitmap(bitmap);
            Frame frame = frameBuilder.build();
            SparseArray<TextBlockCollection> textBlocks = detector.detect(frame);
            String blocks = "";
            // This local shadows the lines field, so the array is written through this.lines.
            String lines = "";
            int index=0;
            for (int index1 = 0; index1 < textBlocks.size(); index1++) {
                //extract scanned text blocks here
                TextBlockCollection tBlock = textBlocks.valueAt(index1);
                blocks = blocks + tBlock.getValue() + "\n" + "\n";
                for (Text line : tBlock.getTextBlocks()) {
                    // Each line ends with a newline: lines "A" and "B" give "A\nB\n".
                    lines = lines + line.getValue() + "\n";
                    this.lines[index]=line.getValue();
                    index++;
                    recognizedText=lines;
                }
            }
            if (textBlocks.size() == 0) {
                return null;
            } else {
                Log.d("checking", "ikadeee");
                text = lines;
            }
        }
        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100) {

            // getMediaProjection returns null when the user declines, and then nothing is set up.
            projection = projectionManager.getMediaProjection(resultCode, data);

            if (projection != null) {
                File externalFilesDir = getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    screenshotDir = externalFilesDir.getAbsolutePath() + "/screenshots/";
                    File storeDirectory = new File(screenshotDir);
                    if (!storeDirectory.exists()) {
                        boolean success = storeDirectory.mkdirs();
                        if (!success) {
                            Log.e(TAG, "failed to create file storage directory.");
                            // Returning here leaves projection set but no virtual display, so no
                            // frame is captured.
                            return;
                        }

                    }
                }
                else {
                    Log.e(TAG, "failed to create file storage directory, getExternalFilesDir is null.");
                    return;
                }

                // density and display are set here because setupVirtualDisplay reads both.
                screenDensity = getResources().getDisplayMetrics().densityDpi;

                display = getWindowManager().getDefaultDisplay();
                // Registered on handler, so the stop work runs on the thread that also delivers
                // frames.
                projection.registerCallback(new ProjectionCallback(),handler);
               setupVirtualDisplay();

                orientationListener = new OrientationListener(this);
                // Without orientation support, the first virtual display stays in place for the
                // whole capture.
                if (orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }
        }
    }

    /**
     * When the projection stops, posts a CaptureFileRunnable to handler and passes this callback
     * to it.
     */
    class ProjectionCallback extends MediaProjection.Callback {
        final newact outer = newact.this;
        private ProjectionCallback() {}

        @Override
        public void onStop() {
            Log.e("ScreenCapture", "stopping projection.");
            handler.post(new CaptureFileRunnable(this));
        }
    }

    class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The display rotation changes only in quarter turns, so small sensor changes do not
            // trigger a rebuild.
            final int rotation = display.getRotation();
            if (rotation != lastRotation) {
                lastRotation = rotation;
                try {
                    // The old display is released and the old reader's listener detached and the
                    // reader closed before the new pair is made, so only the new reader delivers
                    // frames.
                    if (virtualDisplay != null) virtualDisplay.release();
                    if (imageReader != null) imageReader.setOnImageAvailableListener(null, null);
                    if (imageReader != null) imageReader.close();

                    setupVirtualDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Static count of saved frames across instances. Frames are skipped once it reaches 5, and
     * nothing in this activity resets it.
     */
    static int savedCount =0;
    class ImageListener implements ImageReader.OnImageAvailableListener {
        final newact outer = newact.this;

        private ImageListener() {}

        @Override
        public void onImageAvailable(ImageReader reader) {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            Image image = null;
            try {
                // acquireLatestImage drops older queued frames. A null image or a count of 5 skips
                // all work, but the finally block still runs.
                image = reader.acquireLatestImage();
                if (image != null&&savedCount<5) {

                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be padded: width 1080, pixelStride 4 and rowStride 4352 give 32
                    // bytes of padding, so the bitmap is 8 pixels wider than the screen.
                    int rowPadding = rowStride - pixelStride * screenWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(screenWidth + rowPadding/pixelStride, screenHeight, Bitmap.Config.ARGB_8888);

                    bitmap.copyPixelsFromBuffer(buffer);
                    // The count before the increment names the file, giving myscreen_0 to
                    // myscreen_4; the content is written as JPEG below.
                    fos = new FileOutputStream(screenshotDir+"/myscreen" + "_" + savedCount + ".png");
                   Intent intent=getIntent();
                    // Extras that are missing read as -1, which fails the crop check below and
                    // keeps the whole frame.
                    int p1x=intent.getIntExtra("x1",-1);
                    int p1y=intent.getIntExtra("y1",-1);
                    intent.getIntExtra("x2",-1);
                     int p2y=intent.getIntExtra("y2",-1);
                    intent.getIntExtra("x3",-1);
                    intent.getIntExtra("y3",-1);
                    final int p4x=intent.getIntExtra("x4",-1);
                    intent.getIntExtra("y4",-1);
                    captureOption=intent.getStringExtra("option");
                    Log.d("get option",captureOption);
                    // x1 100, x4 400, y1 300 and y2 200 give width 300 and height -100; the branch
                    // below turns that into height 100 starting at y 200.
                    int width = p4x - p1x;
                    int height = p2y - p1y;
                    Log.e(TAG, (String.valueOf(p4x) + "-" + String.valueOf(p1x) + "\n" + String.valueOf(p2y) + "   -" + String.valueOf(p1y)));
                    Log.d("width", String.valueOf(width));
                    Log.d("Height", String.valueOf(height));
                    // y2 may lie above y1; then the box starts at y2. Width gets no such treatment,
                    // so x4 must already be right of x1; PhoneClickListener orders them that way.
                    if (height < 0) {
                        height = -height;
                        p1y = p2y;
                    }
                    Rect rectangle = new Rect();
                    Window window = newact.this.getWindow();

                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    // The top of the visible frame is used as the status bar height. If it is
                    // zero, 24 dp is converted to pixels instead; density 3.0 gives 72.
                    int statusBarHeight = rectangle.top;
                    Log.d("statusbar height", String.valueOf(statusBarHeight));
                    if(statusBarHeight==0){
                        float logicalDensity = getResources().getDisplayMetrics().density;
                        statusBarHeight = (int)Math.ceil(24 * logicalDensity);
                    }
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newact.this);
                    // The "example_list" preference sets the vertical shift. "yes" (the default)
                    // or "-1" adds the full status bar height, "less" adds half of it rounded up
                    // (73 gives 37), and "no" or any other value adds none.
                    String store=prefs.getString("example_list","yes");
                    Log.d("store",store);
                    Log.d("status bar height",String.valueOf(statusBarHeight));
                    if (store.equalsIgnoreCase("yes")|| store.equalsIgnoreCase("-1"))
                    {
                        p1y=p1y+statusBarHeight;
                    }
                    else if (store.equalsIgnoreCase("no")){
                    }
                    else if(store.equalsIgnoreCase("less")){
                        p1y=p1y+statusBarHeight-statusBarHeight/2;

                    }

                    Bitmap tempbit=null;

                // Crops only when the origin is non-negative and the size positive. A box that the
                // status bar shift pushed past the bitmap's bottom is cut off there.
                height = Math.min(height, bitmap.getHeight() - p1y);
                if ((p1x >= 0 && p1y >= 0) && (width > 0 && height > 0)) {
                    // createBitmap throws if the box runs past the right edge. That is caught
                    // below, so the frame is not counted.
                    tempbit = Bitmap.createBitmap(bitmap, p1x,p1y, width, height);
                        Log.d("asd","asasdasdads");
                    }
                    else {
                        // no usable selection, keep the whole screen
                        tempbit = bitmap;
                    }
                    if (tempbit==null){
                        handler.post(new FinishAndStopRunnable(this));
                    }

                    if (tempbit != null) {
                        // The stream is closed in the finally block.
                        tempbit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }

                    savedCount++;

                    // The first saved frame never signals readiness. Every later one, up to the
                    // fifth, posts StopCaptureRunnable again.
                    if (savedCount >= 2 && tempbit != null) {
                        handler.post(new StopCaptureRunnable(this));

                    }

                    Log.e(TAG, "captured image: " + savedCount);


                }

            }
            catch(Exception e) {
                // Any exception is only printed; the finally block still releases the stream,
                // bitmap and image.
                e.printStackTrace();
            }
            finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                if (image != null) {
                    // Closing the image frees the reader's single slot for the next frame.
                    image.close();
                }
            }
        }
    }

    /**
     * Runs recognizeText off the main thread, using only the first bitmap passed in, and acts on
     * the result on the main thread.
     */
    class RecognizeTask extends AsyncTask<Bitmap, String, String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            return recognizeText(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result, text of two characters or fewer, or a null option all lead to the
            // calibration hint toast.
            if(result!=null&&captureOption!=null&&result.length()>2) {
                if (captureOption.equalsIgnoreCase("normal")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copied", result);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(newact.this, "copied to clipboard", android.widget.Toast.LENGTH_SHORT).show();
                }
                if (captureOption.equalsIgnoreCase("phone")) {

                    Intent i = new Intent(Intent.ACTION_CALL);
                    // All whitespace is removed for the tel: URI, so "98 76 5" becomes
                    // "tel:98765".
                    i.setData(Uri.parse("tel:" + result.replaceAll("\\s+", "")));
                    // Without CALL_PHONE, the activity goes back and the overlay is re-added with
                    // buttonParams. The method then returns before the overlay re-add at the end.
                    if (ContextCompat.checkSelfPermission(newact.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(newact.this,"give permissions else this feature doesn't work",Toast.LENGTH_SHORT).show();
                        onBackPressed();
                        servicedraw.windowManager.addView(servicedraw.overlayLayout,servicedraw.buttonParams);
                        return;

                    }
                    // Only the text after the first two characters is checked as a number: "+1
                    // 555" checks "555", while the call URI still uses "+1555".
                    String tele = result.substring(2);
                    tele = tele.replaceAll("\\s+", "");
                    boolean ifLong=false;
                    try {
                        // Parsing succeeds only for an optionally signed decimal that fits in a
                        // long, so letters, dashes or more than 19 digits give the invalid-number
                        // toast.
                        Long.parseLong(tele);
                        ifLong=true;

                    } catch (NumberFormatException e) {
                        Log.d("check",tele);
                    }
                    if(ifLong)
                    startActivity(i);
                    else
                        Toast.makeText(newact.this,"not a valid number",android.widget.Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(newact.this,"try calibrating or update play services",android.widget.Toast.LENGTH_SHORT).show();

            }
            try {
                // Reached after both options and after the hint toast. If adding the overlay
                // throws, for example because it is already attached, the error toast shows and
                // onBackPressed is skipped.
                servicedraw.windowManager.addView(servicedraw.overlayLayout, servicedraw.rootParams);
                onBackPressed();
            } catch (Exception e) {
                Toast.makeText(newact.this,"error! detected back press", android.widget.Toast.LENGTH_LONG).show();

            }

        }

    }
    /**
     * Holds the most recently started worker; onCreate and onRestart each replace it.
     */
    Thread worker=null;
    Toast toast=null;
    @Override
    public void onRestart() {
        Log.d("onresue,","restart");
        super.onRestart();
        if(detector==null)
            detector = new TextRecognizer.TextRecognizerBuilder(getApplicationContext()).build();
        if(projectionManager==null)
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
        worker=new NewactHandlerThreadTwo(this);
        worker.start();

    }
}
