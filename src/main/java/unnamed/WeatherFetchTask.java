/*
 * Fetches one city's weather on a background thread and reports it to a WeatherUpdateListener in
 * onPostExecute, which AsyncTask runs on the UI thread. doInBackground checks the city and the
 * network, builds a token, and calls the API obtained from ApiFactory. It then attaches the city
 * to the result and passes it through WeatherUtils, LifeInfoBuilder, WeatherAlertBuilder and
 * buildWeatherTexts. errorCode is written in the background and read in onPostExecute. It holds 1
 * for no network or the ApiException code, and other failures leave it unchanged. The token is a
 * stored prefix plus, when ScenePrefs reports a different day, an RSA-encrypted hex form of the
 * stats JSON.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import javax.crypto.Cipher;

import org.json.JSONException;

public class WeatherFetchTask extends AsyncTask<Void, WeatherConditionNew, WeatherConditionNew> {
    public City city;
    public WeatherUpdateListener listener;
    /**
     * When true, onPostExecute shows a success or failure toast before notifying the listener.
     */
    public boolean showToast = false;
    public int errorCode;

    public WeatherFetchTask(City city, WeatherUpdateListener listener, boolean showToast) {
        this.city = city;
        this.listener = listener;
        this.showToast = showToast;
    }

    @Override
    public WeatherConditionNew doInBackground(Void... voids) {
        // A missing city or city code returns null without setting errorCode, so the listener
        // receives null with the field's current code.
        if (this.city == null || this.city.getCityCode() == null) {
            return null;
        }
        WeatherConditionNew weatherCond = null;
        Context context = WeatherApp.getContext();
        if (!AppUtils.isNetworkAvailable(context)) {
            this.errorCode = 1;
            return null;
        }
        try {
            String encodedTokenParams = buildToken(context);
            // buildToken returns an empty string unless it is a new day, so most tokens are only
            // the stored prefix.
            String token = TokenHolder.getInstance(context).getToken() + encodedTokenParams;
            String packageName = context.getPackageName();
            int versionCode = AppUtils.getVersionCode(context, packageName);
            weatherCond = ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).fetchWeatherCondition(this.city.getCityCode(), versionCode, token, URLEncoder.encode("1", "utf-8"), packageName);
            if (weatherCond != null) {
                if (this.city != null) {
                    weatherCond.setCity(this.city);
                }
                WeatherUtils.fillRealtimeFromForecast(weatherCond);
                LifeInfoBuilder.fillLifeInfo(context, weatherCond);
                WeatherAlertBuilder.notifyAlerts(context, weatherCond);
                weatherCond.buildWeatherTexts();
                weatherCond.getAirQuality();
            }

        } catch (ApiException e) {
            // Only API failures set a code. The other caught exceptions are just printed. If one
            // of them is thrown after weatherCond was assigned, the partly processed object is
            // still returned.
            this.errorCode = e.getCode();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return weatherCond;
    }

    // The encrypted stats are only attached on the first request of a new day.
    public final String buildToken(Context context) {
        boolean buildParams = ScenePrefs.isDifferentDay(context, ScenePrefs.getRandTime(context));
        String encodedTokenParams = "";
        if (buildParams) {
            encodedTokenParams = buildEncryptedParams(context);
            // The saved time and the counters are updated only after encryption yields a result. A
            // null result returns an empty string and leaves them alone, so the next request tries
            // again.
            if (encodedTokenParams == null) {
                return "";
            }
            ScenePrefs.saveRandTime(context);
            ScenePrefs.resetCounters(context);
        }
        return encodedTokenParams;
    }

    @Override
    public void onPostExecute(WeatherConditionNew weatherConditionNew) {
        if (weatherConditionNew != null) {
            AlertMsg validAlertMsg = null;
            List<AlertMsg> alerts = weatherConditionNew.getAlerts();
            if (alerts.size() > 0) {
                Iterator<AlertMsg> it = alerts.iterator();
                while (true) {
                    if (it.hasNext()) {
                        AlertMsg alert = it.next();
                        if (alert.type == 1 || (alert.type == 3 && !TextUtils.isEmpty(alert.advice))) {
                            validAlertMsg = alert;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (validAlertMsg != null) {
                this.city.getCityCode();
                this.city.getCityName();
            }
        }
        // With no listener, nothing is shown, not even the toast.
        if (this.listener != null) {
            if (this.showToast) {
                if (weatherConditionNew == null) {
                    ToastUtils.showToast(WeatherApp.getContext(), R.string.more_wakeup_error);
                } else {
                    ToastUtils.showToast(WeatherApp.getContext(), R.string.more_wakeup_success);
                }
            }
            // The listener gets the raw result, which may be null, together with the error code
            // and the requested city.
            this.listener.onWeatherUpdate(weatherConditionNew, this.errorCode, this.city);
        }
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public final String buildEncryptedParams(Context context) {
        // The stats JSON from ScenePrefs is the plaintext. The embedded key string is
        // Base64-decoded here and read by encryptRsa as an X.509 public key.
        String commonParams = ScenePrefs.buildStatsJson(context);
        Logger2.debug("TOKEN", "paramJson = " + commonParams);
        byte[] decodedKey = new byte[0];
        try {
            String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJee0A4GQj3MWDcYOGTHaqkCBrFLmn3KU8ji19/gqAqcAiHT9udUILqBKtWbU84jR0e1KjMtKt8VI0QN0drCpRcCAwEAAQ==";
            decodedKey = Base64Util.decode(publicKey);
        } catch (WeatherException e) {
            e.printStackTrace();
            Logger2.debug("TRACE", "base 64 error");
        }
        return encryptRsa(commonParams, decodedKey);
    }

    public final synchronized String encryptRsa(String params, byte[] key) {
        String str;

        str = params;
        // Null or blank input is returned unchanged and unencrypted. Any exception while building
        // the key or encrypting returns null.
        if (str != null && str.trim().length() != 0) {
            try {
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
                Cipher mCipher = Cipher.getInstance("RSA");
                // Mode 1 is Cipher.ENCRYPT_MODE. getBytes uses the platform's default charset.
                mCipher.init(1, publicKey);
                byte[] finalStr = mCipher.doFinal(str.getBytes());
                Logger2.debug("TOKEN", "finalStr.toString() = " + toHex(finalStr));
                return toHex(finalStr);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return str;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so the output is twice the
     * input length. For example, byte -85 masks to 171, which gives 'a' (171>>>4 = 10) and then
     * 'b' (171&15 = 11).
     */
    public final String toHex(byte[] byteData) {
        char[] buf = new char[(byteData.length * 2)];
        for (int i = 0; i < byteData.length; i++) {
            int b = byteData[i] & 255;
            buf[i * 2] = HEX_DIGITS[b >>> 4];
            buf[(i * 2) + 1] = HEX_DIGITS[b & 15];
        }
        return new String(buf);
    }

}
