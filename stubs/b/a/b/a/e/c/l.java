// Replacement for the OCR engine's frame metadata (outside code that can't be had).
package b.a.b.a.e.c;

import app.vision.frame.Frame;

public class l {
    /** Width, height and rotation (in quarter turns) of the frame. */
    public int a;
    public int b;
    public int e;

    public static l a(Frame frame) {
        l metadata = new l();
        metadata.a = frame.getMetadata().getWidth();
        metadata.b = frame.getMetadata().getHeight();
        metadata.e = frame.getMetadata().getRotation();
        return metadata;
    }
}
