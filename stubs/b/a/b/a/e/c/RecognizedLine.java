// Replacement for the OCR engine's recognised line (outside code that can't be had).
package b.a.b.a.e.c;

public class RecognizedLine {
    /** The line's text, its block number and its index in that block. */
    public String text;
    public int blockNumber;
    public int lineIndex;
}
