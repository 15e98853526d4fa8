/*
 * Validates login and registration input, sends it as a background request, and turns the server
 * reply into messages that a Handler on the caller's Looper delivers to a listener. buildRequest
 * checks the network, empty fields and a feature flag; on any failure it posts a status message
 * and returns null. login and register then run the request in an AbstractRequestTask and map each
 * parsed response to a message type. The senders and ResultHandler share these `what` codes: 0
 * carries a token, 1 a status, 2 a register result, 11 a finish signal and 12 a failure. For code
 * 2 the listener must also be a TokenResultListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

public class AccountRequestManager {

    public final ClientAuthInfo client;

    public final Context context;

    public final ResultHandler handler;

    /**
     * Not final, and ResultHandler reads it only when a message is handled, so replacing it
     * redirects messages already queued.
     */
    public ResultListener3 listener;

    /**
     * Runs on the Looper passed to the constructor, so every listener callback happens on that
     * thread rather than on the request task's thread.
     */
    public class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AccountRequestManager.this.listener.onResult((AccountToken) msg.obj);
                    break;
                case 1: {
                    // A missing or non-String obj becomes null, so status messages posted without
                    // an obj (from buildRequest and onError) reach onStatus with a null message.
                    String message = (msg.obj != null && (msg.obj instanceof String)) ? (String) msg.obj : null;
                    AccountRequestManager.this.listener.onStatus(msg.arg1, msg.arg2, message);
                    break;
                }
                case 2: {
                    String message = (msg.obj != null && (msg.obj instanceof String)) ? (String) msg.obj : null;
                    // Throws ClassCastException if the listener is not a TokenResultListener; only
                    // register posts what=2.
                    TokenResultListener tokenResultListener = (TokenResultListener) AccountRequestManager.this.listener;
                    tokenResultListener.onTokenResult(message);
                    break;
                }
                case 11:
                    AccountRequestManager.this.listener.onFinish();
                    break;
                case 12: {
                    String message = (msg.obj != null && (msg.obj instanceof String)) ? (String) msg.obj : null;
                    AccountRequestManager.this.listener.onFailure(msg.arg1, msg.arg2, message);
                    break;
                }
            }
            // Unknown what codes are simply passed on to the base Handler.
            super.handleMessage(msg);
        }
    }

    public AccountRequestManager(Context context, ClientAuthInfo client, Looper listenerSource, ResultListener3 listener) {
        this.context = context;
        this.client = client;
        this.handler = new ResultHandler(listenerSource);
        this.listener = listener;
    }

    /**
     * Checks run in order and the first failure picks the code pair. For example, with no network
     * and an empty password only (10001, 20100) is posted. Returns null after posting, so callers
     * must test for null; the register flag is handed to setRegisterInfo unchanged.
     */
    public final RegisterAccountRequest buildRequest(final String account, String password, String json, String recaptchaToken, boolean register) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return null;
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            this.handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return null;
        } else if (!Flags.isEnabled()) {
            this.handler.obtainMessage(1, 10002, 20012).sendToTarget();
            return null;
        } else {
        TokenPair challengeInfo = null;
            // Challenge data is attached only when both json and recaptchaToken are non-empty; if
            // only one is given, it is dropped.
            if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(recaptchaToken)) {
                challengeInfo = new TokenPair(json, recaptchaToken);
            }
        RegisterAccountRequest request = new RegisterAccountRequest(this.context, this.client, challengeInfo);
        request.setRegisterInfo(account, password, register, "");
        return request;
        }
    }

    public final void login(final String account, String password, String json, String recaptchaToken) {
        // A null account throws NullPointerException here, before any check runs. An account of
        // only spaces trims to empty and is rejected by buildRequest's empty check.
        final String accountId = account.trim();
        RegisterAccountRequest request = buildRequest(accountId, password, json, recaptchaToken, false);
        if (request != null) {
            new AbstractRequestTask(this.context, request) {
                @Override
                public void onSuccess(String content) {
                    VerifyResponse data = new VerifyResponse();
                    // Success needs a parsed body with errorCode 0, both the Q and T response
                    // headers, and a non-empty qid; if any of these is missing, status (10002,
                    // 20002) is posted instead.
                    if (data.parse(content) && data.errorCode == 0) {
                        String sharedToken = "";
                        String token = "";
                        Map<String, String> headers = getRequestHeaders();
                        if (headers != null && headers.containsKey("Q")) {
                            sharedToken = headers.get("Q");
                        }
                        if (headers != null && headers.containsKey("T")) {
                            token = headers.get("T");
                        }
                        if (TextUtils.isEmpty(sharedToken) || TextUtils.isEmpty(token)) {
                            AccountRequestManager.this.handler.obtainMessage(1, 10002, 20002).sendToTarget();
                        } else if (data.userInfo == null || TextUtils.isEmpty(data.userInfo.qid)) {
                            AccountRequestManager.this.handler.obtainMessage(1, 10002, 20002).sendToTarget();
                        } else {
                            String qid = data.userInfo.qid;
                            AccountToken info = new AccountToken();
                            info.accountId = accountId;
                            info.username = data.userInfo.username;
                            info.loginEmail = data.userInfo.loginEmail;
                            info.qid = qid;
                            info.qToken = sharedToken;
                            info.token = token;
                            info.nickname = data.userInfo.nickname;
                            // Any non-zero headFlag counts as having an avatar.
                            info.avatarFlag = data.userInfo.headFlag != 0;
                            info.avatarUrl = data.userInfo.headPic;
                            info.extraJson = data.userInfo.json;
                            AccountRequestManager.this.handler.obtainMessage(0, info).sendToTarget();
                        }
                    } else if (accountId != null && data.errorCode == 5010) {
                        AccountRequestManager.this.handler.obtainMessage(11).sendToTarget();
                    } else if (accountId == null || data.errorCode != 5011) {
                        int errorCode = accountId != null ? data.errorCode : 0;
                        String errorMsg = (accountId == null || TextUtils.isEmpty(data.errorMessage)) ? "" : data.errorMessage;
                        AccountRequestManager.this.handler.obtainMessage(1, 10000, errorCode, errorMsg).sendToTarget();
                    } else {
                        AccountRequestManager.this.handler.obtainMessage(12, 10000, data.errorCode, data.errorMessage).sendToTarget();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Transport failures are reported as status 10001, paired with the task's own
                    // error code.
                    AccountRequestManager.this.handler.obtainMessage(1, 10001, errorCode).sendToTarget();
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Same validation and error mapping as login, but on success the response's data is posted as
     * what=2 and delivered through onTokenResult; the handler passes it on only if it is a String.
     */
    public final void register(final String account, String password, String json, String recaptchaToken) {
        final String accountId = account.trim();
        RegisterAccountRequest request = buildRequest(accountId, password, json, recaptchaToken, true);
        if (request != null) {
            new AbstractRequestTask(this.context, request) {
                @Override
                public void onSuccess(String content) {
                    DataResult data = new DataResult();
                    if (data.parse(content) && data.errorCode == 0) {
                        AccountRequestManager.this.handler.obtainMessage(2, data.data).sendToTarget();
                    } else if (accountId != null && data.errorCode == 5010) {
                        AccountRequestManager.this.handler.obtainMessage(11).sendToTarget();
                    } else if (accountId == null || data.errorCode != 5011) {
                        int errorCode = accountId != null ? data.errorCode : 0;
                        String errorMsg = (accountId == null || TextUtils.isEmpty(data.errorMessage)) ? "" : data.errorMessage;
                        AccountRequestManager.this.handler.obtainMessage(1, 10000, errorCode, errorMsg).sendToTarget();
                    } else {
                        AccountRequestManager.this.handler.obtainMessage(12, 10000, data.errorCode, data.errorMessage).sendToTarget();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    AccountRequestManager.this.handler.obtainMessage(1, 10001, errorCode).sendToTarget();
                }
            }.execute(new Void[0]);
        }
    }
}
