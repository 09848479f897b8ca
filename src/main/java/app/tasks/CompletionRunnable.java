/*
 * Runnable that delivers one completed task to a CompletionDispatcher's listener, holding the
 * dispatcher's lock for the whole call.
 */
package app.tasks;

final class CompletionRunnable<TResult> implements Runnable {
    private final CompletionDispatcher<TResult> dispatcher;
    private final Task<TResult> task;

    /**
     * リスナーにタスクを通知する {@link Runnable}。
     */
    CompletionRunnable(CompletionDispatcher<TResult> dispatcher, Task<TResult> task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is read here at run time, not captured when scheduled, so its current value
        // decides the delivery.
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onComplete(this.task);
            }
        }
    }
}
