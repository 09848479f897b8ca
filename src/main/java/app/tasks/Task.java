package app.tasks;

/**
 * テンプレートなタスク
 */
public abstract class Task<TResult> {
    /**
     * タスク終了時に呼び出されるリスナーを登録します。
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
