package app.tasks;

/**
 * 実装クラスを持つラッパー
 */
public class TaskCompletionSource<TResult> {

    /**
     * Created once per source, so getTask always returns this same instance and every caller sees
     * the same completion.
     */
    private final CompletableTask<TResult> task = new CompletableTask<>();

    /** タスクへのアクセス */
    public Task<TResult> getTask() {
        return task;
    }

    /** タスクの設定 */
    public void setException(Exception e) {
        task.setException(e);
    }

    /** タスクの設定 */
    public void setResult(TResult result) {
        task.setResult(result);
    }

    /** タスクの設定 */
    public boolean trySetException(Exception e) {
        // Returns the result of task.trySetException, unlike setException, which returns nothing.
        return task.trySetException(e);
    }

    /** タスクの設定 */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
