// Stand-in for the maker's account SDK request listener (not available).
package unnamed;

/**
 * Result of a RequestDispatcher call: onSuccess (also known as onResponse) or onError (also known
 * as onResult).
 */
public interface RequestCallback2 {
    void onError(int type, int code, String message, JsonRequestTask task);

    default void onSuccess(JsonRequestTask task) {
        onResponse(task);
    }

    default void onResponse(JsonRequestTask task) {
    }

    default void onResult(int type, int code, String message, JsonRequestTask task) {
        onError(type, code, message, task);
    }
}
