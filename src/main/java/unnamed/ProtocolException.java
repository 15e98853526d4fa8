/*
 * Protocol-level error that passes only its message to AppException.
 */
package unnamed;

/*
 * 协议异常
 */
public class ProtocolException extends AppException {

	public static final long serialVersionUID = 1L;

	public ProtocolException(String detailMessage, int isAfterSend) {
		super(detailMessage);
	}

}
