// Replacement for the OCR engine's recognised line (outside code that can't be had).
package b.a.b.a.e.c;

public class u {
    /** The line's text, its block number and its index in that block. */
    public String e;
    public int j;
    public int k;
}
