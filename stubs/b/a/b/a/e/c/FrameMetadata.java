// Replacement for the OCR engine's frame metadata (outside code that can't be had).
package b.a.b.a.e.c;

import app.vision.frame.Frame;

public class FrameMetadata {
    /** Width, height and rotation (in quarter turns) of the frame. */
    public int width;
    public int height;
    public int rotation;

    public static FrameMetadata from(Frame frame) {
        FrameMetadata metadata = new FrameMetadata();
        metadata.width = frame.getMetadata().getWidth();
        metadata.height = frame.getMetadata().getHeight();
        metadata.rotation = frame.getMetadata().getRotation();
        return metadata;
    }
}
