package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * A process-wide holder of a device token, kept in the "utils" preferences under "tm". The single
 * instance loads the saved token when it is created. getToken builds a token on demand from the
 * device id and app version, encoded by StringDecoder, and saves any non-empty result so later
 * runs reuse it.
 */
public final class TokenHolder {
    public Context appContext;
    public String token = "";

    public final long startTime = System.currentTimeMillis();

    public static TokenHolder instance;

    public TokenHolder(Context context) {
        // Keeps the application context rather than the caller's, since the instance lives for the
        // whole process.
        appContext = context.getApplicationContext();
        loadState();
    }

    public static TokenHolder getInstance(Context context) {
        // The lock makes creation happen once; only the first caller's context is used, and later
        // contexts are ignored.
        synchronized (TokenHolder.class) {
            if (instance == null) {
                instance = new TokenHolder(context);
            }

            return instance;
        }
    }

    public String getToken() {
        try {
            // An empty token is rebuilt on each call until one is produced. Exceptions are
            // swallowed, so the caller may get "".
            if (token.length() == 0) {
                token = buildToken();
                if (token.length() != 0) {
                    saveState();
                }
            }
        } catch (Exception e) {

        }
        return token;
    }

    public final void loadState() {
        SharedPreferences sp = appContext.getSharedPreferences("utils", Context.MODE_PRIVATE);
        token = sp.getString("tm", "");
        sp.getBoolean("st", false);
    }

    public final void saveState() {
        SharedPreferences sp = appContext.getSharedPreferences("utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tm", token);
        editor.commit();
    }

    public final String buildToken() {
        String deviceId = DeviceUtils.getDeviceId(appContext);
        String appVersion = AppInfoUtils.getAppVersion(appContext, appContext.getPackageName());
        // Without a device id the result is "", which is not saved, so the next getToken call
        // tries again.
        if (TextUtils.isEmpty(deviceId)) {
            System.currentTimeMillis();
            return "";
        } else {
            return StringDecoder.encode(deviceId + "_" + appVersion);
        }
    }
}
