/*
 * Builds an encrypted ad-activation report from device and app details, sends it, and records the
 * server's reply. requestAd stores a preferences wrapper in the static adManager, builds the
 * parameter string, and passes it with the base URL to a NewsRequestTask. The string is encrypted
 * with a random AES key that travels RSA-encrypted beside it. On success the reply is decrypted
 * the reverse way. Code 0 marks the event as sent and saves any returned adId, which later reports
 * send back as id.
 */
package unnamed;

import android.content.Context;

import com.qihoo.weather.WeatherApp;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequester {


    public static void requestAd(Context context, String oaid, int activeType) {
        // Must be set before buildRequestParams runs, because that method reads the saved event id
        // through this static field.
        adManager = new AppPrefs(context);

        NewsRequestTask task = new NewsRequestTask(WeatherApp.getInstance(), new NewsRequestTask.FetchCallback() {
            @Override
            public void onSuccess(String result) {
                System.out.println("@@@@ data " + result);
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // A ret other than "0" gives an empty string here, which makes the JSONObject
                    // constructor throw; the catch below then leaves the stored state unchanged.
                    String resultData = decodeResponse(result);
                    System.out.println("@@@ result is " + resultData);
                    JSONObject json = new JSONObject(resultData);
                    int code = json.optInt("code", -1);
                    if (code == 0) {
                        adManager.setSendEventSuccess(true);
                        // The adId is stored only when data holds a non-empty adId; code 0 alone
                        // still marks success.
                        if (json.has("data") && json.getJSONObject("data").has("adId")) {
                            String adId = json.getJSONObject("data").getString("adId");
                            if (!StringUtils.isEmpty(adId))
                                adManager.setSendEventId(adId);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
        task.execute(ServerConfig.getBaseUrl(), buildRequestParams(context, oaid, activeType));
    }

    public static AppPrefs adManager;

    public static String encryptParams(String params) {
        // A fresh 16-character key is made per call and sent only in its RSA-encrypted form beside
        // the AES ciphertext.
        final String key = RandomUtils.randomString(16);
        final String enc = AesCrypto.encryptAes(params, key);
        return "key=" + RsaHelper.encrypt(key) + "&paramd=" + enc;
    }

    public static String decodeResponse(String params) throws Exception {
        JSONObject json = new JSONObject(params);
        final String ret = json.optString("ret", "-1");
        final String value;
        // A missing ret defaults to "-1", so only an explicit "0" is decrypted: the key field is
        // RSA-decrypted into JSON whose value entry is the AES key for data.
        if (ret.equals("0")) {
            final String data = json.getString("data");
            final String key = json.getString("key");
            final String realKey = RsaHelper.decrypt(key);
            final JSONObject keyJson = new JSONObject(realKey);
            value = keyJson.optString("value", "");
            return AesCrypto.decryptAes(data, value);
        } else {
            return "";
        }
    }

    public static String buildRequestParams(Context context, String oaid, int activeType) {
        StringBuilder sb = new StringBuilder();

        sb.append("appId=21");
        sb.append("&os=1");
        sb.append("&activeType=" + activeType);
        sb.append("&market=" + SystemUtils.getMetaDataString(context, "BaiduMobAd_CHANNEL"));

        sb.append("&appVer=" + SystemUtils.getVersionCode(context));
        sb.append("&imei=" + SystemUtils.getDeviceId(context));
        sb.append("&oaid=" + oaid);
        sb.append("&idfa=" + "");
        sb.append("&android_id=" + SystemUtils.getAndroidId(context));

        sb.append("&devBrand=" + android.os.Build.BRAND);
        sb.append("&devModel=" + android.os.Build.MODEL);
        sb.append("&osVer=" + android.os.Build.VERSION.SDK_INT);
        sb.append("&netType=" + NetworkTypeUtils.getNetworkType(context));

        sb.append("&screen=" + SystemUtils.getResolution(context));
        sb.append("&service=" + SystemUtils.getOperatorCode(context));

        // Adds the adId saved from an earlier successful reply, so each later report carries the
        // id the server returned.
        if (!StringUtils.isEmpty(adManager.getSendEventId())) {
            sb.append("&id=" + adManager.getSendEventId());
        }

        return encryptParams(sb.toString());
    }
}
