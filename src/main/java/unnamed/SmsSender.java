/*
 * Registers or logs in an account by SMS. register checks the password, the network and a feature
 * flag, derives a random nonce, and texts the hashed password, nonce and client id to a fixed
 * number. SentReceiver waits for the send result; on success it records the send time and
 * schedules retryRunnable, which polls the server with an SmsRegisterRequest bound to that nonce.
 * RegisterTask hands over the account token on status "yes"; otherwise it polls every 5 s until 35
 * s after sending. Results reach the listener as onResult codes or onPayload.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * 通过短信方式自动登录/注册
 */
public class SmsSender extends BaseRegister {

    private final ResultListener4 listener;

    /**
     * Registered lazily by sendSms and removed after the first send broadcast or a send failure,
     * so at most one is active.
     */
    private SentReceiver sentReceiver = null;
    /**
     * Created on the first poll and reused for later ones; register clears it so a new nonce gets
     * a new request.
     */
    private SmsRegisterRequest session = null;
    private String nonce = null;
    /**
     * Time of the last confirmed send; RegisterTask.retry stops polling once 35 s have passed
     * since then.
     */
    private long lastSentTime = 0L;
    private AccountToken userInfo = null;

    public SmsSender(Context context, ClientAuthInfo clientInfo, ResultListener4 listener) {
        super(context, clientInfo);
        this.listener = listener;
        DualSimHelper.initDual(context);
        DualSimHelper.isDualSimEnabled(context);
    }

    /**
     * A null password throws; otherwise the call delegates with a null slot, which sends through
     * the default SmsManager.
     */
    public void register(String passwordMd5) {
        if (passwordMd5 != null) {
            register(passwordMd5, (DualSimHelper.SimSlot)null);
        } else {
            throw new RegisterStateException("Parameter 'Password' not set before call register");
        }
    }

    public void register(String passwordMd5, DualSimHelper.SimSlot simSlot) {
        // The checks run in this order, so an empty password throws before any network or flag
        // error is reported.
        if (TextUtils.isEmpty(passwordMd5)) {
            throw new RegisterStateException("password is empty");
        } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.listener != null) {
                this.listener.onResult(10002, 20100, null, null);
            }
        } else if (!Flags.isEnabled()) {
            if (this.listener != null) {
                this.listener.onResult(10002, 20012, null, null);
            }
        } else {
            this.password = passwordMd5;
            String imei = "";

            // getDeviceId can throw, for instance without phone-state permission; the IMEI then
            // stays empty and the nonce rests on the random values alone.
            try {
                TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
                imei = telephonyManager.getDeviceId();
            } catch (Throwable ignored) {
            }

            SecureRandom random = new SecureRandom();
            this.nonce = Md5Util2.md5(Long.toString(random.nextLong()) + Long.toString(random.nextLong()) + imei);
            this.session = null;
            this.sendSms("10690000000", this.buildMessage(this.password, this.nonce), simSlot);
        }

    }

    /**
     * The message reads md5(pwdMD5)##nonce##clientId##no, so the password hash is hashed once
     * more; an empty hash is sent as "auto".
     */
    private String buildMessage(String pwdMD5, String nonce) {
        StringBuffer sb = new StringBuffer();
        if (pwdMD5 != null && !"".equals(pwdMD5)) {
            sb.append(Md5Util2.md5(pwdMD5));
        } else {
            sb.append("auto");
        }

        sb.append("##").append(nonce).append("##").append(this.callback.clientId).append("##").append("no");
        return sb.toString();
    }

    private void sendSms(String number, String content, DualSimHelper.SimSlot simSlot) {
        if (this.sentReceiver == null) {
            this.sentReceiver = new SentReceiver();
            this.context.registerReceiver(this.sentReceiver, this.sentReceiver.createFilter());
        }

        // This action matches SentReceiver.createFilter, so the system's send result reaches
        // onReceive.
        Intent sentIntent = new Intent("SENT_SMS_ACTION");
        PendingIntent sentPI = PendingIntent.getBroadcast(this.context, 0, sentIntent, 0);
        // A chosen SIM slot goes through DualSimHelper; only the default path catches send
        // exceptions here.
        if (simSlot != null) {
            DualSimHelper.sendSms(this.context, number, content, sentPI, simSlot);
        } else {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(number, null, content, sentPI, null);
            } catch (Exception e) {
                // The send failed at once, so no broadcast will arrive, and the receiver is
                // removed here instead.
                if (this.sentReceiver != null) {
                    this.context.unregisterReceiver(this.sentReceiver);
                    this.sentReceiver = null;
                }

                if (this.listener != null) {
                    this.listener.onResult('\u2712', 20005, null, null);
                }
            }
        }

    }

    class SentReceiver extends BroadcastReceiver {
        SentReceiver() {
        }

        public IntentFilter createFilter() {
            return new IntentFilter("SENT_SMS_ACTION");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any result other than RESULT_OK (-1) counts as a failed send.
            if (this.getResultCode() != -1) {
                if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onResult('\u2712', 20005, null, null);
                }
            } else {
                SmsSender.this.lastSentTime = System.currentTimeMillis();
                // The first poll comes 5 s after the confirmed send.
                SmsSender.this.handler.postDelayed(SmsSender.this.retryRunnable, 5000L);
            }

            // Each receiver serves one send and is removed whatever the outcome.
            if (SmsSender.this.sentReceiver != null) {
                context.unregisterReceiver(SmsSender.this.sentReceiver);
                SmsSender.this.sentReceiver = null;
            }

        }
    }

    class RegisterTask extends AbstractRequestTask {
        public RegisterTask(Context context, RequestSource source) {
            super(context, source);
        }

        @Override
        public void onSuccess(String content) {
            DataResponse response = new DataResponse();
            // A reply that cannot be parsed or has no data counts as not ready yet, and is polled
            // again.
            if (response.loadJson(content) && response.data != null) {
                SmsSender.this.userInfo = new AccountToken();
                if (response.data != null) {
                    SmsSender.this.userInfo.accountId = response.data.accountId;
                    SmsSender.this.userInfo.qid = response.data.qid;
                    SmsSender.this.userInfo.qToken = response.data.qToken;
                    SmsSender.this.userInfo.token = response.data.token;
                    // secureMobile is filled from accountId, the same value as accountId.
                    SmsSender.this.userInfo.secureMobile = response.data.accountId;
                }

                if (!"yes".equals(response.data.status)) {
                    int errorCode = response.data.errorCode;
                    // Error 1020302 is polled again, like a parse failure; any other error ends
                    // the flow with code 10000, the server message and the account id.
                    if (1020302 == errorCode) {
                        this.retry();
                    } else if (SmsSender.this.listener != null) {
                        SmsSender.this.listener.onResult(10000, errorCode, response.data.errorMessage, response.data.accountId);
                    }
                } else if (SmsSender.this.listener != null) {
                    SmsSender.this.listener.onPayload(SmsSender.this.userInfo);
                }

            } else {
                this.retry();
            }
        }

        private void retry() {
            // A failed poll handled 30 s after sending schedules another at about 35 s; one
            // handled at 36 s reports 20006 and stops.
            if (System.currentTimeMillis() - SmsSender.this.lastSentTime < 35000L) {
                SmsSender.this.handler.postDelayed(SmsSender.this.retryRunnable, 5000L);
            } else {
                SmsSender.this.listener.onResult(10002, 20006, null, null);
            }

        }

        @Override
        public void onError(int code) {
            SmsSender.this.listener.onResult(10001, code, null, null);
        }
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // session is built once per register and shared across polls; each poll runs a fresh
            // RegisterTask.
            if (session == null)
                session = new SmsRegisterRequest(context, callback, nonce);
            new RegisterTask(context, session).execute();
        }
    };

}
