/*
 * Holds the shared executors for tasks: one posts commands through a Handler on the main Looper,
 * so they run later on the main thread in posting order; the other runs them inline.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * {@link Task} に使用されるデフォルトの {@link Executor} を提供します。
 */
public final class TaskExecutors {
    /** メインスレッド用のエクゼキュータ */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();
    /** 現在のスレッドで直接動作する DirectExecutor */
    static final Executor directExecutor = new DirectExecutor();

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable command) {
            this.handler.post(command);
        }
    }
}
