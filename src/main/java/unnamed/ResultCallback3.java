/*
 * Callback for an API request that receives either an ApiError or a typed result.
 */
package unnamed;

/*
 * 请求API的回调函数
 */
public interface ResultCallback3<T> {
	public void onError(ApiError error);
	public void onResult(T data);
}
