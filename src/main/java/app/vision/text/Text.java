/*
 * Read-only text result, implemented by single recognized blocks and by block collections.
 */
package app.vision.text;

public interface Text {
    /**
     * 検出されたテキストの文字列
     */
    String getValue();
}
