/*
 * Keeps one shared account and the operations object built from it. The static instance loads the
 * stored account through AccountStorage at class initialization, and AccountOpsFactory then builds
 * userInfo from that account.
 */
package unnamed;

import com.qihoo.weather.WeatherApp;
import com.qihoo360.accounts.QihooAccount;

public class AccountManager {
    public static final AccountManager instance;
    public QihooAccount qihooAccount;
    public ActivityActionHandler userInfo;
    static {
        instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public AccountManager() {
        qihooAccount = AccountStorage.loadAccount(WeatherApp.getContext());
        userInfo = AccountOpsFactory.createAccountOps(qihooAccount);
    }

    public void setUserInfo(ActivityActionHandler userInfo) {
        this.userInfo = userInfo;
    }

    public ActivityActionHandler getUserInfo() {
        return userInfo;
    }

    // clears the stored account information.
    public void logout() {
        AccountStorage.clearAccount(WeatherApp.getContext());
        qihooAccount = null;
        // Rebuilt from a null account so that userInfo no longer reflects the signed-out account.
        userInfo = AccountOpsFactory.createAccountOps(qihooAccount);
    }

    public QihooAccount getAccount() {
        return qihooAccount;
    }
    public void setAccount(QihooAccount account) {
        // Replaces only this field; storage and userInfo are left unchanged.
        this.qihooAccount = account;
    }
}
