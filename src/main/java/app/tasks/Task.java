package app.tasks;

import app.tasks.a_2;

/**
 * テンプレートなタスク
 */
public abstract class Task<TResult> {
    /**
     * タスク終了時に呼び出されるリスナーを登録します。
     */
    public abstract Task<TResult> addOnCompleteListener(a_2<TResult> listener);
}
