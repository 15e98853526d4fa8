/*
 * Keeps QihooAccount objects in a SharedPreferences file, one entry per account keyed by its b
 * field. The value is the account's d() JSON, encrypted with DesCipher. The key comes from
 * initCryptKey, which computes it once and caches it in a static field that every instance shares.
 * getAccounts and saveAccount call it first, and getAccounts reverses the save path, skipping
 * entries that fail.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AccountStore implements AccountStorage
{
    public String prefsName = "qihoo360_accounts_local";
    /**
     * Static, so the key derived for the first context is reused by every instance and later
     * context; null until initCryptKey runs.
     */
    public static String cryptKey;
    
    /**
     * Basic constructor
     */
    public AccountStore()
    {
    }
    
    /**
     * Set preferences name used to store accounts.
     * @param prefsName
     */
    public void setPrefsName(String prefsName)
    {
        this.prefsName = prefsName;
    }
    
    public void removeAccount(Context context, QihooAccount account)
    {
        // Removal goes by entry key alone, so no crypt key is needed; a null account or empty b
        // does nothing.
        if ((account != null) && (!TextUtils.isEmpty(account.b)))
        {
            SharedPreferences prefs = context.getSharedPreferences(this.prefsName, 4);
            prefs.edit().remove(account.b).commit();
        }
    }
    
    public QihooAccount[] getAccounts(Context context)
    {
        initCryptKey(context);
        SharedPreferences prefs = context.getSharedPreferences(this.prefsName, 4);
        Map all = prefs.getAll();
        if (all == null)
        {
            return null;
        }
        Set keys = all.keySet();
        if (keys == null)
        {
            return null;
        }
        ArrayList list = new ArrayList();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            // Empty values, values that DesCipher cannot turn into non-empty text, and values
            // whose parse throws are all skipped, so one bad entry does not hide the others.
            String value = all.get(key).toString();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            String json = DesCipher.decrypt(value, cryptKey);
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                QihooAccount account = new QihooAccount(jsonObject);
                list.add(account);
            }
            catch (Throwable ignored) {}
        }
        // Returns null rather than an empty array when nothing decoded, so callers must check for
        // null.
        if (list.size() <= 0) {
            return null;
        }
        QihooAccount[] accounts = new QihooAccount[list.size()];
        list.toArray(accounts);
        return accounts;
    }
    
    /**
     * Initialize encryption key according to device and context.
     * @param context
     */
    public static final void initCryptKey(Context context)
    {
        String current = cryptKey;
        if (!TextUtils.isEmpty(current)) {
            return;
        }
        // The key is the first 8 characters of the hash of the device id followed by the uid as
        // decimal text, for example uid 10123.
        String deviceId = DeviceUtils.getDeviceId(context);
        int uid = context.getApplicationInfo().uid;
        String raw = deviceId + uid;
        String md5 = Md5Util2.md5(raw);
        int size = md5.length();
        if (size >= 8)
        {
            cryptKey = md5.substring(0, 8);
            return;
        }
        // Used only when the digest is shorter than 8 characters.
        cryptKey = "acmecorp";
    }
    
    public void saveAccount(Context context, QihooAccount account)
    {
        initCryptKey(context);
        if (account == null) {
            return;
        }
        if (TextUtils.isEmpty(account.b)) {
            return;
        }
        JSONObject jsonObject = account.d();
        if (jsonObject == null) {
            return;
        }
        String json = jsonObject.toString();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String encrypted = DesCipher.encrypt(json, cryptKey);
        if (TextUtils.isEmpty(encrypted)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(this.prefsName, 4).edit();
        // Saving under an existing b replaces that entry, so each account id holds one record;
        // commit writes synchronously.
        editor.putString(account.b, encrypted).commit();
    }
}
