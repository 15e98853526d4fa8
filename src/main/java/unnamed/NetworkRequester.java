/*
 * Requests a user's account details and delivers the outcome to a ResultListener2 on the thread of
 * the given Looper. executeRequest runs local checks first and posts any failure straight to
 * ResultHandler. It then builds a UserInfoRequest, adding appKey when one is set, and runs it in
 * an AbstractRequestTask. The task's callbacks turn the reply into an AccountToken (message 0), a
 * server message (message 2) or an error triple (message 1). ResultHandler converts these into
 * onData, onMessage or onError. setAppKey only affects requests started after it is called.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class NetworkRequester {

    public final Context context;
    public final ClientAuthInfo callback;
    public final ResultHandler handler;
    public final ResultListener2 listener;

    /**
     * While null or empty, requests are built without an app key.
     */
    public String appKey = null;

    public NetworkRequester(Context context, ClientAuthInfo authInfo, Looper looper,
                            ResultListener2 listener) {
        this.context = context;
        this.callback = authInfo;
        // The handler is bound to the caller's looper, so the listener callbacks run there and not
        // on the task's thread.
        handler = new ResultHandler(looper);
        this.listener = listener;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    /**
     * Always requires a non-empty account name, because requireEmail is passed as true.
     */
    public final void sendRequest(String accountToken, String qid, String originalToken,
                             Set<String> set, String deviceId) {
        executeRequest(accountToken, qid, originalToken, set, deviceId, true);
    }

    /**
     * accountName must not be null; it is trimmed. Checks run in order: network, then the account name
     * (only when requireEmail), then the feature flag.
     */
    public final void executeRequest(String accountName, final String qid, final String originalToken,
                                Set<String> set, String deviceId,
                                final boolean requireEmail) {
        final String normalizedAccountName = accountName.trim();

        if (!NetworkUtils.isNetworkAvailable(context)) { // No network connection
            // Message 1 carries two codes, in arg1 and arg2. Each local check uses its own arg2
            // value, so the listener can tell them apart.
            handler.obtainMessage(1, 10001, 20100)
                    .sendToTarget();
        } else if (requireEmail && TextUtils.isEmpty(normalizedAccountName)) { // Invalid account name
            handler.obtainMessage(1, 10002, 20015)
                    .sendToTarget();
        } else if (!Flags.isEnabled()) { // Feature disabled
            // In this branch the error is posted only when a listener exists.
            if (listener != null) {
                handler.obtainMessage(1, 10002, 20012)
                        .sendToTarget();
            }
        } else {
            UserInfoRequest request;
            if (!TextUtils.isEmpty(appKey)) {
                request = new UserInfoRequest(this.context, this.callback, qid, originalToken
                        , set, deviceId, appKey);
            } else {
                request = new UserInfoRequest(this.context, this.callback, qid, originalToken
                        , set, deviceId);
            }
            new AbstractRequestTask(context, request) {
                @Override
                public void onSuccess(String data) {
                    VerifyResponse response = new VerifyResponse();
                    // A reply that fails to parse, or that carries a non-zero code, ends here.
                    // Code 1042 goes to onMessage with the server text or null. Any other code
                    // goes to onError; for example, code 5 with text "x" becomes onError(10000, 5,
                    // "x").
                    if (!response.parse(data) || response.errorCode != 0) {
                        if (1042 == response.errorCode) {
                            String msg = null;
                            if (!TextUtils.isEmpty(response.errorMessage)) {
                                msg = response.errorMessage;
                            }
                            handler.obtainMessage(2, msg).sendToTarget();
                            return;
                        } else {
                            String msg = null;
                            if (!TextUtils.isEmpty(response.errorMessage)) {
                                msg = response.errorMessage;
                            }
                            handler.obtainMessage(1, 10000, response.errorCode, msg).sendToTarget();
                            return;
                        }
                    }
                    // The qToken and token values come from the response headers "Q" and "T". If
                    // either is missing or empty and userInfo exists, they come from
                    // userInfo.question and userInfo.token. If those are empty too, the qid and
                    // originalToken passed in are used.
                    Map<String, String> headers = getRequestHeaders();
                    String originalQid = "";
                    if (headers != null && headers.containsKey("Q")) {

                        originalQid = headers.get("Q");
                    }
                    String oriToken = "";
                    if (headers != null && headers.containsKey("T")) {

                        oriToken = headers.get("T");
                    }
                    if ((TextUtils.isEmpty(originalQid) || TextUtils.isEmpty(oriToken))
                            && response.userInfo != null) {
                        originalQid = response.userInfo.question;
                        oriToken = response.userInfo.token;
                        if (TextUtils.isEmpty(originalQid) || TextUtils.isEmpty(oriToken)) {
                            originalQid = qid;
                            oriToken = originalToken;
                        }
                    }
                    // A reply without user info, or with an empty qid, becomes onError(10002,
                    // 20002) even though parsing succeeded.
                    if (response.userInfo == null || TextUtils.isEmpty(response.userInfo.qid)) {
                        handler.obtainMessage(1, 10002
                                , 20002, null).sendToTarget();
                        return;
                    }
                    AccountToken accountToken = new AccountToken();
                    accountToken.username = response.userInfo.username;
                    accountToken.loginEmail = response.userInfo.loginEmail;
                    // accountId is filled only on the checked path, with the trimmed account name.
                    if (requireEmail) {
                        accountToken.accountId = normalizedAccountName;
                    }
                    accountToken.qid = response.userInfo.qid;
                    accountToken.qToken = originalQid;
                    accountToken.token = oriToken;
                    accountToken.nickname = response.userInfo.nickname;

                    accountToken.loginEmail = response.userInfo.loginEmail;

                    accountToken.avatarFlag = response.userInfo.headFlag != 0;
                    accountToken.avatarUrl = response.userInfo.headPic;

                    // Only the number from secMobile is copied into secureMobile.
                    PhoneLocation phone = response.userInfo.secMobile;

                    String zone = phone.zone;
                    String number = phone.number;
                    accountToken.secureMobile = number;
                    String secEmail = response.userInfo.secEmail;
                    accountToken.extraJson = response.userInfo.json;

                    handler.obtainMessage(0, accountToken).sendToTarget();
                }

                @Override
                public void onError(int err) {
                    // Transport failures post arg1 10001, the same first code as the no-network
                    // check, with the task's error in arg2.
                    handler.obtainMessage(1, 10001, err, null).sendToTarget();
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Static accessors through which ResultHandler reaches the outer instance's fields.
     */
    public static ResultListener2 getListener(NetworkRequester networkRequester) {
        return networkRequester.listener;
    }

    public static ResultHandler getHandler(NetworkRequester networkRequester) {
        return networkRequester.handler;
    }

    /**
     * An inner class, so each handler is tied to its NetworkRequester and that requester's
     * listener.
     */
    public class ResultHandler extends Handler {

        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            String errorMessage = null;
            // What value 0 delivers an AccountToken, 1 an error (arg1, arg2, optional text) and 2
            // a message. Other values call no listener method.
            switch (message.what) {
                case 0:
                    getListener(NetworkRequester.this).onData((AccountToken) message.obj);
                    break;
                case 1:
                    // obj is passed as the error text only when it is a String; otherwise onError
                    // receives null.
                    if (!(message.obj == null || !(message.obj instanceof String))) {
                        errorMessage = (String) message.obj;
                    }
                    getListener(NetworkRequester.this).onError(message.arg1, message.arg2, errorMessage);
                    break;
                case 2:
                    getListener(NetworkRequester.this).onMessage((String) message.obj);
                    break;
            }
            super.handleMessage(message);
        }
    }

}
