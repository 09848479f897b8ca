/*
 * FIFO of completion listeners; drain hands each queued listener the task and removes it. The
 * running flag lets only one drain loop run at a time. Listeners are called outside the lock, so
 * ones enqueued during a callback are picked up by the loop already running.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {

    private final Object lock = new Object();
    private boolean running;
    private Queue<OnCompleteListener<TResult>> listeners;

    public ListenerQueue() {
    }

    public final void drain(Task<TResult> task) {
        OnCompleteListener<TResult> listener;
        synchronized (this.lock) {
            // A null queue means nothing was ever enqueued; a second concurrent drain returns at
            // once.
            if (this.listeners == null || this.running) {
                return;
            }
            this.running = true;
        }
        do {
            synchronized (this.lock) {
                listener = this.listeners.poll();
                if (listener == null) {
                    this.running = false;
                }
            }
            if (listener != null) {
                listener.onComplete(task);
            } else {
                return;
            }
        } while (listener != null);

    }

    public final void enqueue(OnCompleteListener<TResult> listener) {
        synchronized(this.lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque<>();
            }

            this.listeners.add(listener);
        }
    }
}
