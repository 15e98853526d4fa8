package unnamed;

/**
 * 进度回调
 * 
 */
public interface WidgetCallback {

	/**
	 * 完成回调
	 */
	void onComplete();

	/**
	 * 错误回调
	 * 
	 * @param errorType
	 *            错误类型
	 * @param errorCode
	 *            错误码
	 * @param errorMsg
	 *            错误信息
	 */
	void onError(int errorType, int errorCode, String errorMsg);
}
