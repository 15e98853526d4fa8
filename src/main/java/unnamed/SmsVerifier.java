/*
 * Runs phone registration by SMS code. requestCode validates input, stores the number and
 * password, and sends a SmsCodeRequest through SubmitTask; an accepted reply triggers onCodeSent
 * and, with autoFill, startListening registers SmsReceiver with a 30-second timeout. A matching
 * SMS or a direct submitCode call leads to VerifyTask, which builds an AccountToken from the reply
 * and the Q and T request headers. Errors reach the listener tagged 10002 for checks made here,
 * 10000 with a server code, and 10001 for task failures.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsVerifier extends BaseRegister {

    /**
     * Non-null only while an SMS is awaited. Every path that unregisters it sets it back to null,
     * except startListening, which replaces it at once.
     */
    public SmsReceiver smsReceiver = null;
    public SmsListener listener;
    public boolean autoFill = false;

    // Gives up waiting for the SMS once the delay posted in startListening() has passed
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (smsReceiver != null) {
                context.unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
            if (listener != null) {
                listener.onSmsTimeout();
            }
        }
    };

    public SmsVerifier(Context context, ClientAuthInfo authInfo, SmsListener listener) {
        super(context, authInfo);
        this.listener = listener;
    }

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    /**
     * Requires phoneNumber and password from an earlier requestCode that passed its checks;
     * otherwise it throws RegisterStateException. The code goes through the same
     * PhoneUtils.isInvalid check as phone numbers and fails with 20015.
     */
    public void submitCode(String code) {
        if (phoneNumber == null || password == null) {
            throw new RegisterStateException();
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != listener) {
                listener.onError(10002, 20100, null);
            }
            return;
        }
        if (PhoneUtils.isInvalid(code)) {
            if (null != listener) {
                listener.onError(10002, 20015, null);
            }
            return;
        }
        RegisterAccountRequest request = new RegisterAccountRequest(context, clientAuthInfo, null);
        request.setSmsInfo(phoneNumber, password, code, null);
        new VerifyTask(context, request).execute();
    }

    public void requestCode(String phoneNumber, String password, String captchaToken, String captchaKey, boolean autoFill) {
        requestCode(phoneNumber, password, captchaToken, captchaKey, null, autoFill);
    }

    public void requestCode(String phoneNumber, String password, String captchaCode) {
        requestCode(phoneNumber, password, null, null, captchaCode, false);
    }

    /**
     * Checks run in this order: network (20100), phone and password (20015), captcha (20016),
     * Flags.isEnabled (20012). The first failure is reported, and nothing is stored or sent.
     */
    public void requestCode(String phoneNumber, String password, String captchaToken, String captchaKey, String captchaCode, boolean autoFill) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != listener) {
                listener.onError(10002, 20100, null);
            }
            return;
        }
        if (PhoneUtils.isInvalid(phoneNumber) || TextUtils.isEmpty(password)) {
            if (null != listener) {
                listener.onError(10002, 20015, null);
            }
            return;
        }
        // A captcha key without its token is rejected. Both empty, or a token with no key, passes.
        if ((captchaToken == null || "".equals(captchaToken))
                && (captchaKey != null && !captchaKey.equals(""))) {
            if (listener != null) {
                listener.onError(10002, 20016, null);
            }
            return;
        }

        if (!Flags.isEnabled()) {
            if (listener != null) {
                listener.onError(10002, 20012, null);
            }
            return;
        }

        // These are stored only after every check passes, so a rejected call keeps the previous
        // number and password.
        this.phoneNumber = phoneNumber.trim();
        this.password = password;
        this.autoFill = autoFill;

        SmsCodeRequest request = new SmsCodeRequest(context, clientAuthInfo, this.phoneNumber, captchaToken, captchaKey, captchaCode, 2);
        new SubmitTask(context, request).execute();
    }

    /**
     * Does nothing unless the last accepted requestCode asked for autoFill. Any earlier receiver
     * and pending timeout are dropped first, so repeated calls leave one receiver and one 30000 ms
     * timer.
     */
    public final void startListening() {
        if (!autoFill) {
            return;
        }
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        handler.removeCallbacks(timeoutTask);
        smsReceiver = new SmsReceiver();
        context.registerReceiver(smsReceiver, smsReceiver.createFilter());
        handler.postDelayed(timeoutTask, 30000L);
    }

    /**
     * Removing the receiver and timer before submitting stops onSmsTimeout from firing after a
     * code was found.
     */
    public final void stopAndSubmit(String code) {
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        handler.removeCallbacks(timeoutTask);
        submitCode(code);
    }

    public class SmsReceiver extends BroadcastReceiver {

        /**
         * Finds the first run of six digits: "Your code is 123456" yields "123456", and "12345678"
         * yields its first six, "123456".
         */
        public final Pattern codePattern = Pattern.compile("(\\d{6})");

        public IntentFilter createFilter() {
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            filter.setPriority(10000);
            filter.addCategory("android.intent.category.DEFAULT");
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))
                return;

            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;

            // A long SMS arrives as several PDUs. Each is decoded into its own SmsMessage and
            // scanned separately.
            Object pdus[] = (Object[]) bundle.get("pdus");
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            for (SmsMessage msg : msgs) {
                String smsBody = msg.getMessageBody();
                // Only messages from the verification sender carry the six-digit code
                if ("1065550100".equals(msg.getOriginatingAddress())) {
                    Matcher m = codePattern.matcher(smsBody);
                    if (m.find()) {
                        String code = m.group();
                        if (code != null) {
                            stopAndSubmit(code);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(10002, 20003, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the reply to the code request. errorCode 0 means sent, 5010 calls onRejected, 5011
     * calls onRejectedWithMessage, and any other code is passed on tagged 10000. An unparsable
     * reply gives 20001.
     */
    public class SubmitTask extends AbstractRequestTask {

        public SubmitTask(Context context, RequestSource request) {
            super(context, request);
        }

        @Override
        public void onSuccess(String response) {
            UserAccountInfo resp = new UserAccountInfo();
            if (resp.parse(response)) {
                if (resp.errorCode == 0) {
                    if (listener != null) {
                        listener.onCodeSent(resp, autoFill);
                    }
                    // Runs after the listener is told, and takes effect only when autoFill was
                    // set.
                    startListening();
                } else {
                    if (resp.errorCode == 5010) {
                        if (listener != null) {
                            listener.onRejected();
                        }
                    } else if (resp.errorCode == 5011) {
                        if (listener != null) {
                            listener.onRejectedWithMessage(10002, resp.errorCode, resp.errorMessage);
                        }
                    } else if (listener != null) {
                        listener.onError(10000, resp.errorCode, resp.errorMessage);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(10002, 20001, null);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            if (listener != null) {
                listener.onError(10001, errorCode, null);
            }
        }
    }

    /**
     * Turns a successful verify reply into an AccountToken. accountId is the phone number kept
     * from requestCode. The session values come from the request header map under Q and T, not
     * from the body.
     */
    public class VerifyTask extends AbstractRequestTask {

        public VerifyTask(Context context, RequestSource request) {
            super(context, request);
        }

        @Override
        public void onSuccess(String response) {
            VerifyResponse resp = new VerifyResponse();
            boolean parsed = resp.parse(response);
            if (parsed && resp.errorCode == 0) {
                if (resp.userInfo == null) {
                    if (listener != null) {
                        listener.onError(10002, 20002, null);
                    }
                    return;
                }
                AccountToken account = new AccountToken();
                String accountId = phoneNumber;
                account.accountId = accountId;
                account.qid = resp.userInfo.qid;
                account.username = resp.userInfo.username;
                account.loginEmail = resp.userInfo.loginEmail;
                account.secureMobile = resp.userInfo.secMobile.number;
                String mobileZone = resp.userInfo.secMobile.zone;
                account.nickname = resp.userInfo.nickname;
                account.avatarFlag = resp.userInfo.headFlag != 0;
                account.avatarUrl = resp.userInfo.headPic;
                account.extraJson = resp.userInfo.json;

                Map<String, String> headers = getRequestHeaders();
                String qToken = "";
                if (headers != null && headers.containsKey("Q")) {
                    qToken = headers.get("Q");
                }
                String token = "";
                if (headers != null && headers.containsKey("T")) {
                    token = headers.get("T");
                }

                // The reply is accepted only when Q, T and qid are all non-empty; otherwise it
                // reports 20002, the same code as a missing userInfo.
                if (TextUtils.isEmpty(qToken) || TextUtils.isEmpty(token) || TextUtils.isEmpty(account.qid)) {
                    if (listener != null) {
                        listener.onError(10002, 20002, null);
                    }
                    return;
                }

                account.qToken = qToken;
                account.token = token;
                if (listener != null) {
                    listener.onSuccess(account);
                }
            } else {
                if (!parsed) {
                    if (listener != null) {
                        listener.onError(10002, 20001, null);
                    }
                    return;
                }
                int errorCode = resp.errorCode;
                // Here both 5010 and 5011 lead to onRejected. Other server errors carry an empty
                // string rather than null when no message came back.
                if (errorCode != 5010 && errorCode != 5011) {
                    String errorMessage = "";
                    if (!TextUtils.isEmpty(resp.errorMessage)) {
                        errorMessage = resp.errorMessage;
                    }
                    if (listener != null) {
                        listener.onError(10000, errorCode, errorMessage);
                    }
                } else if (listener != null) {
                    listener.onRejected();
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            if (listener != null) {
                listener.onError(10001, errorCode, null);
            }
        }
    }
}
