// Replacement for the OCR engine's region of interest (outside code that can't be had).
package b.a.b.a.e.c;

import android.graphics.Rect;

public class w {
    public final Rect a;

    public w(Rect a) {
        this.a = a;
    }
}
