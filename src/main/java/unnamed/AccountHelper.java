/*
 * Completes a login that comes back as an activity result. handleLoginResult copies the returned
 * id and token into the shared account and saves it, then loginAccount sends a user-info request.
 * That request's ResultListener2 callbacks update the shared account state and forward to the
 * caller's LoginListener. saveAccount writes the account to AccountStorage and sets it on the
 * AccountManager singleton, so stored and in-memory copies change together. On data the user info
 * is rebuilt from the returned account; on a message the stored account is cleared and the user
 * info is rebuilt from null.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;
import com.qihoo360.accounts.QihooAccount;

import java.util.LinkedHashSet;
import java.util.Set;

public class AccountHelper {
    /**
     * Callbacks for a login run by handleLoginResult. onStart fires before the request is sent,
     * and the other three relay the ResultListener2 outcome.
     */
    public static interface LoginListener {
        public void onStart();

        void onSuccess(AccountToken token);

        void onFailure(int error, int type, String message);

        void onMessage(String message);
    }

    public static void handleLoginResult(int requestCode, int resultCode, Intent data, final LoginListener listener) {
        // Only request code 100 with result code 1 and non-null data is handled. Any other result
        // is ignored and no listener method is called.
        if (resultCode == 1 && requestCode == 100 && data != null) {
            QihooAccount mAccount = AccountManager.getInstance().getAccount();
            String qid = data.getStringExtra("Q");
            String acToken = data.getStringExtra("T");
            // The Q and T extras are written into the account's c and d and saved before the
            // request, so the stored account holds them even if the login then fails.
            mAccount.c = qid;
            mAccount.d = acToken;
            saveAccount(mAccount);
            if (listener != null) {
                listener.onStart();
            }
            loginAccount(mAccount, new ResultListener2() {
                @Override
                public void onData(AccountToken at) {
                    QihooAccount account = at.toQihooAccount();
                    // A null conversion skips the account and user-info update, but onSuccess
                    // still receives the token.
                    if (account != null) {
                        AccountHelper.onAccountLogin(account);
                        ActivityActionHandler userInfo = AccountOpsFactory.createAccountOps(account);
                        AccountManager.getInstance().setUserInfo(userInfo);
                    }
                    if (listener != null) {
                        listener.onSuccess(at);
                    }
                }

                @Override
                public void onError(int errno, int accountType, String strErrMsg) {
                    if (listener != null) {
                        listener.onFailure(errno, accountType, strErrMsg);
                    }
                }

                @Override
                public void onMessage(String message) {
                    // A message callback wipes stored account data, clears the in-memory account
                    // and rebuilds user info from null before the caller is told.
                    AccountStorage.clear(WeatherApp.getInstance());
                    AccountManager.getInstance().setAccount(null);
                    ActivityActionHandler userInfo = AccountOpsFactory.createAccountOps(null);
                    AccountManager.getInstance().setUserInfo(userInfo);
                    if (listener != null) {
                        listener.onMessage(message);
                    }
                }
            });
        }
    }

    public static void onAccountLogin(QihooAccount account) {
        saveAccount(account);
    }

    public static void saveAccount(QihooAccount account) {
        AccountStorage.save(WeatherApp.getInstance(), account);
        AccountManager.getInstance().setAccount(account);
    }

    public static void loginAccount(QihooAccount account, final ResultListener2 listener) {
        ClientAuthInfo clientAuthInfo = new ClientAuthInfo("YOUR_APP_ID", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
        NetworkRequester requester = new NetworkRequester(WeatherApp.getInstance(), clientAuthInfo, Looper.getMainLooper(), listener);

        // LinkedHashSet keeps the requested field names in insertion order, without duplicates.
        Set<String> UInfoSet = new LinkedHashSet<String>();
        UInfoSet.add("qid");
        UInfoSet.add("username");
        UInfoSet.add("nickname");
        UInfoSet.add("loginemail");
        UInfoSet.add("head_pic");
        UInfoSet.add("mobile");

        // Sends the account's a, c and d with the field set, so account must be non-null here.
        requester.sendRequest(account.a, account.c, account.d, UInfoSet, null);
    }

    public static boolean hasMobile(QihooAccount account) {
        return !TextUtils.isEmpty(getMobile(account));
    }

    /**
     * Returns an empty string rather than null when the account or its f is null, so hasMobile is
     * false in both cases.
     */
    public static String getMobile(QihooAccount account) {
        if (account != null && account.f != null) {
            return account.f.optString("mobile");
        }
        return "";
    }
}
