// Replacement for the OCR engine's options (outside code that can't be had): there are none to set.
package b.a.b.a.e.c;

public class TextDetectorOptions {
}
