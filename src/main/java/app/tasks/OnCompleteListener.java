package app.tasks;

/**
 * タスクが完了したときに呼び出されるリスナー
 */
public interface OnCompleteListener<TResult> {
    /**
     * タスクが完了したときに呼び出されます。
     *
     * @param task 完了したタスク
     */
    void onComplete(Task<TResult> task);
}
