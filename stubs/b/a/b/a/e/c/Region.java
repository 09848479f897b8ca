// Replacement for the OCR engine's region of interest (outside code that can't be had).
package b.a.b.a.e.c;

import android.graphics.Rect;

public class Region {
    public final Rect rect;

    public Region(Rect rect) {
        this.rect = rect;
    }
}
