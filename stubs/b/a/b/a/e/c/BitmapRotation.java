// Replacement for the OCR engine's image helper (outside code that can't be had).
package b.a.b.a.e.c;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotation {
    /** Turns the bitmap upright by the metadata's quarter turns. */
    public static Bitmap rotate(Bitmap bitmap, FrameMetadata metadata) {
        if (metadata.rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90 * metadata.rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
