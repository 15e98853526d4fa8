/*
 * Receives a task's outcome: a result on success, a key-value error on failure, or cancellation.
 */
package unnamed;

public interface TaskCallback {

    void onSuccess(TaskResult result);

    void onFailure(KeyValue error);
    //取消加载
    void cancel();
}
