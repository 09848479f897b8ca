/*
 * Abstract generic base class, extended by TextRecognizer with its result type.
 */
package app.vision.frame;

/**
 * Detector
 */
public abstract class Detector<T> {
    private final Object lock = new Object();
}
