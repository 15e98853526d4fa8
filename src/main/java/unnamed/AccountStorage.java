package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

/**
 * Where accounts are kept. The statics hold the program's one logged-in account in an AccountStore
 * of its own preferences file.
 */
public interface AccountStorage {

    String PREFS_NAME = "qihoo_weather_account";

    QihooAccount[] getAccounts(Context context);

    void saveAccount(Context context, QihooAccount account);

    void removeAccount(Context context, QihooAccount account);

    static AccountStore store() {
        AccountStore store = new AccountStore();
        store.setPrefsName(PREFS_NAME);
        return store;
    }

    /** Replaces the kept account with this one. */
    static void storeAccount(Context context, QihooAccount account) {
        clearAccount(context);
        store().saveAccount(context, account);
    }

    static void save(Context context, QihooAccount account) {
        storeAccount(context, account);
    }

    static void clearAccount(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    static void clear(Context context) {
        clearAccount(context);
    }

    static QihooAccount loadAccount(Context context) {
        QihooAccount[] accounts = store().getAccounts(context);
        return accounts == null ? null : accounts[0];
    }
}
