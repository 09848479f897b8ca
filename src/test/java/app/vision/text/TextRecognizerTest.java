/*
 * Exercises the text recognizer on bitmaps drawn with the platform Canvas; native graphics mode
 * makes Robolectric render real pixels, so the recognizer sees actual glyphs. One recognizer built
 * from the application context serves each test, and Frame.FrameBuilder wraps each bitmap for it.
 */
package app.vision.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import app.vision.frame.Frame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The OCR front reads drawn text through the engine and groups its lines into blocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRecognizerTest {
    private final TextRecognizer recognizer =
            new TextRecognizer.TextRecognizerBuilder(RuntimeEnvironment.getApplication()).build();

    @Test
    public void detectGroupsLinesIntoOneCollectionPerBlock() {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(36);
        // The first two lines sit 50 px apart at the left and the third is far down and to the
        // right, so the expected grouping is the two close lines in one block and the third alone.
        canvas.drawText("HELLO WORLD", 20, 60, paint);
        canvas.drawText("SECOND LINE", 20, 110, paint);
        canvas.drawText("FAR AWAY", 300, 340, paint);

        SparseArray<TextBlockCollection> blocks = recognizer.detect(new Frame.FrameBuilder().setBitmap(bitmap).build());

        assertEquals(2, blocks.size());
        List<? extends Text> lines = blocks.valueAt(0).getTextBlocks();
        assertEquals(2, lines.size());
        assertEquals("HELLO WORLD", lines.get(0).getValue());
        assertEquals("SECOND LINE", lines.get(1).getValue());
        // A block's value joins its lines' values with a newline, in the order getTextBlocks
        // returns them.
        assertEquals("HELLO WORLD\nSECOND LINE", blocks.valueAt(0).getValue());
        assertEquals("FAR AWAY", blocks.valueAt(1).getValue());
        assertEquals("", new TextBlockCollection(new SparseArray<>()).getValue());
    }

    @Test
    public void missingFrameOrImageIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> recognizer.detect(null));
        // Frame.FrameBuilder refuses to build without a bitmap, so a frame with no image never
        // reaches detect.
        assertThrows(IllegalStateException.class, () -> new Frame.FrameBuilder().build());
    }

    @Test
    public void grayscaleImageDataIsTheLumaOfEachPixel() {
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.RED, Color.WHITE, Color.BLACK}, 3, 1, Bitmap.Config.ARGB_8888);

        byte[] grey = new Frame.FrameBuilder().setBitmap(bitmap).build().getGrayscaleImageData().array();

        // The result has one byte per pixel: white gives 255, black gives 0, and red gives 76,
        // which is 0.299 × 255 with the fraction dropped.
        assertArrayEquals(new byte[]{76, (byte) 255, 0}, grey);
    }
}
