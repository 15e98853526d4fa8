/*
 * Requests captcha data and delivers the result to a listener on a chosen looper's thread.
 * sendRequest runs an anonymous BaseRequest: on success it builds CaptchaData from the response
 * body and the sc response header, and on failure it sends the error code. Both outcomes arrive as
 * messages, which ResponseHandler turns into onData or onStatus calls.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class SessionRequester {
    public final ForecastListener callback;
    public final ClientAuthInfo config;
    public final Context context;
    public final ResponseHandler handler;

    public SessionRequester(Context context, ClientAuthInfo config, Looper looper, ForecastListener callback) {
        this.context = context;
        this.config = config;
        this.handler = new ResponseHandler(looper);
        this.callback = callback;
    }

    public final void sendRequest() {
        RequestSource provider = new RequestParams2(context, config);
        ArrayList<String> headerKeys = new ArrayList();
        // The sc key here matches the header that onSuccess reads below.
        headerKeys.add("sc");
        new BaseRequest(context, null, provider, headerKeys) {
            @Override
            public void onSuccess(byte[] data) {
                CaptchaData captcha = new CaptchaData();
                captcha.image=data;
                captcha.token = (String) getHeaders().get("sc");
                SessionRequester.this.handler.obtainMessage(0, captcha).sendToTarget();
            }

            @Override
            public void onError(int code) {
                // Message what 1 carries 10000 in arg1 and the error code in arg2; only arg2
                // reaches the listener.
                SessionRequester.this.handler.obtainMessage(1, 10000, code).sendToTarget();
            }
        }.execute(new Void[0]);
    }

    public class ResponseHandler extends Handler {
        public ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SessionRequester.this.callback.onData((CaptchaData) msg.obj);
                    break;
                case 1:
                    SessionRequester.this.callback.onStatus(msg.arg2);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
