/*
 * Runs an account login in two stages: login validates input on the caller's thread, then a new
 * thread calls performLogin, which sends the request, parses the response and checks the cookies.
 * Every outcome, from either thread, becomes a Message on LoginHandler, so the RequestCallback is
 * only called on the Looper passed to the constructor. HANDLE_ERROR messages carry an error type
 * in arg1 and a code in arg2; the other message kinds carry their payload in obj. performLogin
 * writes the cookies field once a response succeeds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class LoginController {

    public final Context context;
    public final ClientAuthInfo client;
    public final LoginHandler handler;
    public final RequestCallback listener;

    public LoginController(Context ctx, ClientAuthInfo clientInfo,
            Looper looper, RequestCallback listener) {
        this.context = ctx;
        this.client = clientInfo;

        handler = new LoginHandler(looper);
        this.listener = listener;

        // The listener is required because LoginHandler calls it without null checks.
        if (this.listener == null)
            throw new NullPointerException("listener is Null!");
    }

    public final void login(final String account, final String password, final String ucToken,
            final String scToken, final boolean remember, final String contactId) {

        // A null account throws here, on the caller's thread, before any message is sent.
        final String username = account.trim();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_LOCAL, 20100).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20015).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(contactId)) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20015).sendToTarget();
            return;
        }


        // A second token without the first is rejected; in this message 20016 travels in arg1 and
        // arg2 is 0.
        if ((ucToken == null || "".equals(ucToken))
                && (scToken != null && !"".equals(scToken))) {
            handler.obtainMessage(HANDLE_ERROR, 20016, 0).sendToTarget();
            return;
        }

        if (!Flags.isEnabled()) {
            if (null != listener)
                handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20012).sendToTarget();
            return;
        }

        // Each call starts a fresh thread; any Throwable from performLogin, including one from
        // notifyLoginResult, is turned into a local error message below.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    performLogin(username, password, ucToken, scToken, remember, contactId);
                } catch (Throwable e) {
                    if (e instanceof ApiException2) {
                        ApiException2 ex = (ApiException2) e;
                        int errorCode = ex.getErrorCode();
                        Throwable cause = ex.getCause();
                        // An SSL failure beneath the API error gets its own code, and the cause's
                        // message becomes the error text.
                        if (cause instanceof SSLException) {
                            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_LOCAL, 20017,
                                    cause.getMessage()).sendToTarget();
                            return;
                        }

                        handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_LOCAL, errorCode,
                                cause != null ? cause.getMessage() : null).sendToTarget();
                    } else {
                        handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_LOCAL, 20106,
                                e.getMessage()).sendToTarget();
                    }
                }
            }
        }).start();
    }

    public final void performLogin(final String account, final String password, final String ucToken,
            final String scToken, final boolean remember, final String contactId) throws IOException,
            ApiException2 {

        // The token pair is sent only when both tokens are non-empty; otherwise the request gets
        // null.
        TokenPair tokenPair = null;

        if (!TextUtils.isEmpty(ucToken) && !TextUtils.isEmpty(scToken))
            tokenPair = new TokenPair(ucToken, scToken);

        LoginRequest request = new LoginRequest(context, client, tokenPair,
                account, password, remember, contactId);
        CookieRequest cookieRequest = new CookieRequest(context, request);
        // The same CookieRequest is kept so that its getHeaders result can be read after the body.
        String jsonStr = cookieRequest.readString();

        if (TextUtils.isEmpty(jsonStr)) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20001, null)
                    .sendToTarget();
            return;
        }

        LoginResponse response = new LoginResponse();

        if (!response.parse(jsonStr)) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20001, null)
                    .sendToTarget();
            return;
        }


        // errorCode 0 is the only value that goes on to the cookie checks. Each other listed code
        // maps to its own message kind, and any unlisted code is forwarded as a server error, with
        // the code in arg2 and the response in obj.
        switch (response.errorCode) {
            case 5010: {
                handler.obtainMessage(TYPE_START).sendToTarget();
                return;
            }
            case 5011:
                handler.obtainMessage(TYPE_FINISH).sendToTarget();
                return;
            case 20000:
            case 20005: {
                // The handler casts this payload to JSONObject and reads loginEmail and
                // mailHostUrl from it.
                handler.obtainMessage(TYPE_DETAIL, response.errorDetail).sendToTarget();
                return;
            }
            case 155000:
                handler.obtainMessage(TYPE_ERROR, response).sendToTarget();
                return;
            case 0:
                break;
            default:
                handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_SERVER, response.errorCode, response)
                        .sendToTarget();
                return;
        }


        // A success code without userInfo is reported like an unreadable body, with the same 20001
        // used for an empty or unparseable response.
        if (response.userInfo == null) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20001, null)
                    .sendToTarget();
            return;
        }

        cookies = cookieRequest.getHeaders();

        // A null header map fails with 20002, the same code used below for missing credentials.
        if (null == cookies) {
            handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20002, null)
                    .sendToTarget();
            return;
        }

        // A missing Q or T cookie stays an empty string.
        String Q = "";
        if (null != cookies && cookies.containsKey("Q")) {
            Q = cookies.get("Q");
        }

        String T = "";
        if (null != cookies && cookies.containsKey("T")) {
            T = cookies.get("T");
        }

        // Missing cookies are accepted only when userInfo has both question and token; if either
        // one is empty, the login fails with 20002.
        if (TextUtils.isEmpty(Q) || TextUtils.isEmpty(T)) {
        	UserInfo userInfo=response.userInfo;
        	String  acToken=userInfo.question;
        	String  nToken=userInfo.token;
        	if (TextUtils.isEmpty(acToken) || TextUtils.isEmpty(nToken)) {
                handler.obtainMessage(HANDLE_ERROR, ERROR_TYPE_API, 20002, null).sendToTarget();
	            return; 
        	}
        }
        
        notifyLoginResult(account, response);
    }

    /**
     * Copies userInfo into an AccountToken and posts it as TYPE_DATA; avatarFlag is true for any
     * non-zero headFlag, for example 1 or 2. secMobile is dereferenced, so when this is called
     * from performLogin a null secMobile throws on the login thread and login's catch reports it
     * as 20106.
     */
    public final void notifyLoginResult(String account, LoginResponse response) {

        AccountToken accountToken = new AccountToken();

        accountToken.qid = response.userInfo.qid;
        accountToken.username = response.userInfo.username;
        accountToken.loginEmail = response.userInfo.loginEmail;
        accountToken.qToken = response.userInfo.question;
        accountToken.token = response.userInfo.token;
        accountToken.nickname = response.userInfo.nickname;
        accountToken.avatarFlag = response.userInfo.headFlag != 0;
        accountToken.avatarUrl = response.userInfo.headPic;

        accountToken.secureMobile = response.userInfo.secMobile.number;

        accountToken.extraJson = response.userInfo.json;

        handler.obtainMessage(TYPE_DATA, accountToken).sendToTarget();
    }

	public Map<String, String> cookies;

    @SuppressLint("HandlerLeak")
    public class LoginHandler extends Handler {

        public LoginHandler(Looper loop) {
            super(loop);
        }

        /**
         * Runs on the constructor's Looper. TYPE_ERROR casts obj to ApiResult; HANDLE_ERROR takes
         * the message and detail from an ApiResult payload, and otherwise uses obj as the message
         * with a null detail.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TYPE_START:
                listener.onStart();
                break;
            case TYPE_FINISH:
                listener.onFinish();
                break;
            case TYPE_DETAIL:
                JSONObject jo = (JSONObject) msg.obj;
                listener.onDetail(jo.optString("loginEmail"), jo.optString("mailHostUrl"));
                break;
            case TYPE_ERROR: {
                ApiResult result = (ApiResult) msg.obj;
                listener.onError(result.errorCode, result.errorMessage, result.errorDetail);
                break;
            }
            case TYPE_DATA:
                listener.onData((AccountToken) msg.obj);
                break;
            case HANDLE_ERROR:
                if (msg.obj instanceof ApiResult) {
                    ApiResult aResult = (ApiResult) msg.obj;
                    listener.onResult(msg.arg1, msg.arg2, aResult.errorMessage, aResult.errorDetail);
                } else {
                    listener.onResult(msg.arg1, msg.arg2, (String) msg.obj, null);
                }

                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

    }

    // handle message
    private static final int HANDLE_ERROR = 1;
    // error type
    private static final int ERROR_TYPE_SERVER = 10000;
    private static final int ERROR_TYPE_LOCAL = 10001;
    private static final int ERROR_TYPE_API = 10002;

    /**
     * Message kinds for results other than HANDLE_ERROR; TYPE_DATA is 0, which matches no other
     * kind.
     */
    private static final int TYPE_START = 11;
    private static final int TYPE_FINISH = 12;
    private static final int TYPE_DETAIL = 13;
    private static final int TYPE_ERROR = 14;
    private static final int TYPE_DATA = 0;

}
