package app.tasks;

import app.tasks.j;

/**
 * 実装クラスを持つラッパー
 */
public class TaskCompletionSource<TResult> {

    /**
     * Created once per source, so getTask always returns this same instance and every caller sees
     * the same completion.
     */
    private final j<TResult> task = new j<>();

    /** タスクへのアクセス */
    public Task<TResult> getTask() {
        return task;
    }

    /** タスクの設定 */
    public void setException(Exception e) {
        task.a(e);
    }

    /** タスクの設定 */
    public void setResult(TResult result) {
        task.a(result);
    }

    /** タスクの設定 */
    public boolean trySetException(Exception e) {
        // Returns the result of task.b, unlike setException, which returns nothing.
        return task.b(e);
    }

    /** タスクの設定 */
    public boolean trySetResult(TResult result) {
        return task.b(result);
    }
}
