/*
 * Holds a task's single outcome. complete() sets the flag, result and exception together under the
 * lock, so only the first set or try call wins, and later ones return false or do nothing.
 * Listeners wait in a queue that both completion and late registration drain, and each one is
 * wrapped to run on the main thread.
 */
package app.tasks;

/**
 * {@link TaskCompletionSource} が完了させるタスク
 */
final class CompletableTask<TResult> extends Task<TResult> {
    /**
     * オブジェクトロック
     */
    private final Object lock = new Object();
    /**
     * 完了を待つリスナー
     */
    private final ListenerQueue<TResult> listeners = new ListenerQueue<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * リスナーはメインスレッドで一度だけ呼び出されます。完了済みなら直ちに通知します。
     */
    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Enqueuing before the check means a completion racing with this call is not missed:
        // either complete() drains after the enqueue, or the flag is already set and this call
        // drains.
        listeners.enqueue(new CompletionDispatcher<>(TaskExecutors.mainThreadExecutor, listener));
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listeners.drain(this);
        return this;
    }

    /** 例外で完了させます。完了済みなら何もしません。 */
    void setException(Exception e) {
        trySetException(e);
    }

    /** 結果で完了させます。完了済みなら何もしません。 */
    void setResult(TResult result) {
        trySetResult(result);
    }

    /** 未完了なら例外で完了させ、完了させたかどうかを返します。 */
    boolean trySetException(Exception e) {
        return complete(null, e);
    }

    /** 未完了なら結果で完了させ、完了させたかどうかを返します。 */
    boolean trySetResult(TResult result) {
        return complete(result, null);
    }

    private boolean complete(TResult result, Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            exception = e;
        }
        // Draining happens outside the lock, so no listener is dispatched while the lock is held.
        listeners.drain(this);
        return true;
    }
}
