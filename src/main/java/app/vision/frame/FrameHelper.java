/*
 * Empty package-private final class; it declares no members or behavior.
 */
package app.vision.frame;

final class FrameHelper {
}
