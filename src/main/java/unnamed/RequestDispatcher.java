/*
 * Sends a request and reports its outcome to a RequestCallback2 on the looper given at
 * construction. sendInternal checks connectivity and Flags.isEnabled, then runs the request
 * through an AbstractRequestTask and parses the reply into a JsonRequestTask. It then posts a
 * message to ResultHandler: what 0 means success, and what 1 means failure, with arg1 as a
 * category and arg2 as a detail code. Because every outcome goes through the handler, the listener
 * is called on that looper's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RequestDispatcher {
    public class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            JsonRequestTask result = null;
            // what 0 carries the parsed task; what 1 carries either a failed task, whose
            // errorMessage is passed on, or a plain message string with a null task. Any other
            // what value only reaches super.handleMessage.
            switch (msg.what) {
                case 0:
                    result = (JsonRequestTask) msg.obj;
                    listener.onSuccess(result);
                    break;
                case 1:
                    if (msg.obj instanceof JsonRequestTask) {
                        result = (JsonRequestTask) msg.obj;
                        listener.onResult(msg.arg1, msg.arg2, result.errorMessage, result);
                    } else {
                        listener.onResult(msg.arg1, msg.arg2, (String) msg.obj, null);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public final Context context;
    public final RequestCallback2 listener;
    public final ResultHandler handler;
    public final ClientAuthInfo request;

    public RequestDispatcher(Context context, ClientAuthInfo request, Looper looper, RequestCallback2 callback) {
        this.context = context;
        this.request = request;
        this.handler = new ResultHandler(looper);
        this.listener = callback;
    }

    /**
     * These static accessors let the anonymous task class reach this dispatcher's handler through
     * RequestDispatcher.this.
     */
    public static ResultHandler getHandler(RequestDispatcher dispatcher) {
        return dispatcher.handler;
    }

    public static RequestCallback2 getListener(RequestDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public final void send(String path, ArrayList<NameValuePair> params, Map<String, String> header, AppConfig.ResponseType responseType) {
        // Passes no data list and no data key; with a null type, sendInternal builds a default
        // JsonRequestTask.
        sendInternal(path, params, header, null, responseType, null);
    }

    public final void sendInternal(String path, ArrayList<NameValuePair> params, Map<String, String> header, ArrayList<String> dataMap, final AppConfig.ResponseType type, final String key) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            if (Flags.isEnabled()) {
                SessionRequest sessionRequest = new SessionRequest(this.context, this.request, path, params, header);
                new AbstractRequestTask(this.context, header, sessionRequest, dataMap) {
                    @Override
                    public void onSuccess(String result) {
                        JsonRequestTask task = type == null ? new JsonRequestTask() : new JsonRequestTask(type);
                        if (key != null) {
                            task.setDataKey(key);
                        }
                        Map<String, String> requestHeaders = getRequestHeaders();
                        Map<String, String> responseHeaders = getResponseHeaders();
                        task.setParams(requestHeaders);
                        task.setHeaders(responseHeaders);
                        // A parse failure and a nonzero errorCode both take the failure path with
                        // category 10000 and task.errorCode as the detail; for example, a reply
                        // parsed with errorCode 5 posts what 1, arg1 10000, arg2 5.
                        if (task.parse(result) && task.errorCode == 0) {
                            getHandler(RequestDispatcher.this).obtainMessage(0, task).sendToTarget();
                            return;
                        }
                        getHandler(RequestDispatcher.this).obtainMessage(1, 10000, task.errorCode, task).sendToTarget();
                    }

                    @Override
                    public void onError(int httpStatus) {
                        // Transport failures share category 10001 with the no-network case but
                        // carry the HTTP status as the detail.
                        getHandler(RequestDispatcher.this).obtainMessage(1, 10001, httpStatus, "请求异常").sendToTarget();
                    }
                }.execute(new Void[0]);
            } else {
                // When Flags.isEnabled is false, no request is sent; the failure has category
                // 10002, code 20012 and a message about the device clock.
                this.handler.obtainMessage(1, 10002, 20012, "证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
            }
        } else {
            this.handler.obtainMessage(1, 10001, 20100, "网络异常，连接服务器时出错").sendToTarget();
        }
    }
}
