package app.tasks;

import java.util.concurrent.Executor;

final class CompletionDispatcher<TResult> implements OnCompleteListener<TResult> {
    /**
     * The {@link Executor} to use to run the {@link #listener}
     */
    private final Executor executor;
    /**
     * リスナー
     */
    OnCompleteListener<TResult> listener;
    /**
     * オブジェクトロック
     */
    final Object lock = new Object();

    /**
     * 指定した {@link Task} を通知するためのリスナーを保持します。
     *
     * @param executor 使用する{@link Executor}
     * @param listener コールバックするリスナー
     */
    public CompletionDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * リスナーが存在すればリスナーにタスクを通知
     *
     * @param task タスク
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // The lock is released before execute, so the runnable checks the listener again under the
        // same lock, since the field is not final.
        synchronized (lock) {
            if (this.listener == null) {
                return;
            }
        }
        executor.execute(new CompletionRunnable<>(this, task));
    }
}
