/*
 * Sends an activation request for an email address and reports the outcome to a WidgetCallback on
 * the Looper given to the constructor. requestData runs its local checks, then sends
 * ActiveEmailRequest through an AbstractRequestTask. Each outcome becomes a message to
 * LoaderHandler, which calls onComplete or onError(type, code, message). Error type 10001 is used
 * for no network and request failures, 10002 for failed local checks, and 10000 for errors
 * returned in the reply.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

public class DataLoader {

	public final Context context;
	public final ClientAuthInfo clientAuthInfo;
	public final LoaderHandler handler;
	public final WidgetCallback listener;

	public DataLoader(Context context, ClientAuthInfo info, Looper looper, WidgetCallback listener) {
		this.context = context;
		this.clientAuthInfo = info;
		this.handler = new LoaderHandler(looper);
		this.listener = listener;
	}

	public final void requestData(String email, String widgetVersion) {
		// email must not be null. Whitespace-only input trims to empty and is reported as 20015.
		email = email.trim();

		// The checks run in a fixed order, so a missing network is reported before an empty email
		// or a disabled flag.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.obtainMessage(1, 10001, 20100).sendToTarget();
			return;
		}

		if (TextUtils.isEmpty(email)) {
			handler.obtainMessage(1, 10002, 20015).sendToTarget();
			return;
		}

		if (!Flags.isEnabled()) {
			handler.obtainMessage(1, 10002, 20012).sendToTarget();
			return;
		}

        ActiveEmailRequest request = new ActiveEmailRequest(context, clientAuthInfo, email, "", widgetVersion);
		new AbstractRequestTask(context, request) {
			@Override
			public void onSuccess(String result) {
				ApiResult apiResult = new ApiResult();
				boolean isValidJson = apiResult.parse(result);

				if (isValidJson && apiResult.errorCode == 0) {
					// The request headers ride along as obj, but LoaderHandler ignores obj for
					// what 0.
					Map<String, String> data = getRequestHeaders();
					handler.obtainMessage(0, data).sendToTarget();

				} else {
					// Uses ApiResult's errorCode even when the reply was not valid JSON; a message
					// is passed only when it is non-empty.
					int code = apiResult.errorCode;
					String msg = null;
					if (!TextUtils.isEmpty(apiResult.errorMessage)) {
						msg = apiResult.errorMessage;
					}

					handler.obtainMessage(1, 10000, code, msg).sendToTarget();
				}
			}

			@Override
			public void onError(int reason) {
				handler.obtainMessage(1, 10001, reason, null).sendToTarget();
			}
		}.execute();
	}

	// what 0: success; what 1: error with arg1 as error type, arg2 as code and obj as message
	public class LoaderHandler extends Handler {
		public LoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				listener.onComplete();
				break;
			case 1:
				// A null or non-String obj gives a null description.
				String desc = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj : null;
				listener.onError(msg.arg1, msg.arg2, desc);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}
}
