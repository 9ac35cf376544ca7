/*
 * Callback interface through which evaluation results of type T are delivered.
 */
package app.callback;

import androidx.annotation.WorkerThread;

public interface ResultCallback<T> {

    /**
     * 获取评测结果的回调，在子线程中被调用
     *
     * @param resultDto 评测结果具体内容
     */
    @WorkerThread
    void onResult(T resultDto);

}
