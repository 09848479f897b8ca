/*
 * Empty package-private final class; it declares no members or behavior.
 */
package app.vision.text;

final class TextHelper {
}
