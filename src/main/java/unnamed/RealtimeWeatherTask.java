/*
 * Loads the realtime weather for one city on a background thread and reports it through a
 * RealtimeUpdateListener. onPreExecute signals loading, and doInBackground calls requestWeather.
 * requestWeather checks the network, sends an HTTP GET, parses the JSON body, merges it into the
 * copy cached in WeatherPrefs and saves the result. Failures become a numeric errorCode plus the
 * failed flag; doInBackground sets these, and onPostExecute later reads them through deliverResult
 * to pick a string id for the listener.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

/**
 * 获取实时天气任务类
 *
 */
public class RealtimeWeatherTask extends AsyncTask<String, Integer, RealtimeWeather> {
    private final Context context;
    private City city;
    /**
     * Passed to onLoadingChanged at the start, and handed back as the last argument of
     * onWeatherResult.
     */
    private final boolean showProgress;
    private RealtimeUpdateListener listener;

    /**
     * Holds a WeatherException code, or -1 for any other exception; it is read only when failed is
     * true.
     */
    private int errorCode;

    private boolean failed = false;

    public RealtimeWeatherTask(final Context context, final City city, final boolean showProgress,
            final RealtimeUpdateListener listener) {
        this.context = context;
        this.city = city;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoadingChanged(showProgress);
        }
    }

    @Override
    protected RealtimeWeather doInBackground(String... companion) {
        try {
            // A null city returns without setting failed, so the listener gets a null result,
            // failed false and message id 0.
            if (city == null) {
                return null;
            }
            return requestWeather(this.context, this.city);
        } catch (WeatherException ex) {
            errorCode = ex.getErrorCode();
            if (ex.getMessage() != null) {
                Log.e("WeatherWidget.RealtimeWeatherUpdateTask", ex.getMessage());
            }
        } catch (Exception ignor) {
            errorCode = -1;
            Log.e("WeatherWidget.RealtimeWeatherUpdateTask", "update weather exception", ignor);
        }

        // Reached only through a catch, because a successful request returns above.
        failed = true;
        return null;
    }

    protected void onPostExecute(RealtimeWeather result) {
        deliverResult(result);
    }

    protected void deliverResult(RealtimeWeather result) {
        int messageId = 0;
        // The id stays 0 unless the result is null and a failure was recorded. For example, with
        // no network requestWeather throws code 1, and the listener receives the
        // network-not-available string.
        if (result == null && failed) {
            // Codes follow the WeatherException codes: 1 no network, 2 request failed, 3 bad
            // status, 5 null stream, 7 date, 8 I/O. Unknown codes fall back to the generic
            // message.
            switch (errorCode) {
                case -1:
                    messageId = R.string.clockweather_error_updateFailed;
                    break;
                case 1:
                    messageId = R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE;
                    break;
                case 2:
                    messageId = R.string.clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR;
                    break;
                case 3:
                    messageId = R.string.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR;
                    break;
                case 4:
                    messageId = R.string.clockweather_error_UPDATE_PARSER_BUILDER_ERROR;
                    break;                                                    
                case 5:
                    messageId = R.string.clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR;
                    break;
                case 6:
                    messageId = R.string.clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR;
                    break;
                case 7:
                    messageId = R.string.clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR;
                    break;
                case 8:
                    messageId = R.string.clockweather_error_UPDATE_PARSE_DATA_IO_ERROR;
                    break;
                default:
                    messageId = R.string.clockweather_error_updateFailed;
            }
        }

        if (listener != null) {
            listener.onWeatherResult(result, failed, messageId, showProgress);
        }
    }

    /**
     * 请求网络数据，并解析为实时天气
     */
    public RealtimeWeather requestWeather(final Context context, City city) throws WeatherException {
        RealtimeWeather weather = null;
        if (city != null) {
        // The network check comes before any request is built, so an offline device fails at once
        // with code 1.
        if (!AppUtils.isNetworkAvailable(context)) {
            throw new WeatherException(1);
        }

        String cityCode = city.getCode();

        String requestURL = "http://weather.example/sed_api_weather_info.php?app=clockWeather&code={0}&fmt=json&param={1}";

        try {
            // Both values are URL-encoded as UTF-8 and fill {0} and {1}, so a city code of 12345
            // yields code=12345 and param=realtime in the query. Every Java platform must support
            // UTF-8, so the empty catch is not expected to run.
            requestURL = MessageFormat.format("http://weather.example/sed_api_weather_info.php?app=clockWeather&code={0}&fmt=json&param={1}",
                    URLEncoder.encode(cityCode, "utf-8"),URLEncoder.encode("realtime", "utf-8"));
             } catch (UnsupportedEncodingException e) { }
        HttpClient client = HttpUtil.createHttpClient();
        HttpGet request = (HttpGet) HttpUtil.createRequest(context, requestURL, true, true);

        HttpResponse response = null;
        try {
            response = client.execute(request);
        } catch (ClientProtocolException e) {
            Log.e("WeatherWidget.RealtimeWeatherUpdateTask", "clientProtocalError");
            throw new WeatherException(2);
        } catch (Throwable e) {
            // Any failure while executing maps to code 2.
            throw new WeatherException(2);
        }

        // Only a present status line with code 200 is parsed. A 404, for instance, throws code 3
        // with the message status code:404, which doInBackground logs.
        if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            try {
                // parseStream traps its own errors and returns null, so these three catches cover
                // exceptions from obtaining the response stream and from closing the reader. A
                // null return reaches the listener with failed false.
                weather = parseStream(HttpUtil.getResponseStream(response), city);
            } catch (IllegalStateException e) {
                throw new WeatherException(5);
            } catch (IOException e) {
                throw new WeatherException(8);
            } catch (JSONException e) {
                throw new WeatherException(7);
            }
        } else {
          throw new WeatherException(3, "status code:"
           + (response.getStatusLine() == null ? "null" : (response.getStatusLine().getStatusCode())));
            }
          }
        // Also null when city is null, since the whole request sits inside that check.
        return weather;

    }

    /**
     * 解析json中的信息，获取实时天气并保存；出错时返回null
     */
    private RealtimeWeather parseStream(final InputStream inputStream, City city) throws IOException, JSONException {
        StringBuilder builder = null;
        String line = null;
        BufferedReader bufferedReader = null;
        RealtimeWeather weather = null;

        try {
            // ISO-8859-1 maps each byte to exactly one char, so the body reaches
            // decodeUnicodeEscapes byte for byte.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso8859-1"));
            builder = new StringBuilder();
            // readLine strips the line breaks, so the lines are joined with no separator.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            weather = RealtimeWeather
                    .fromJson(AppUtils.decodeUnicodeEscapes(builder.toString().toCharArray(), 0, builder.length(), new char[0]));

            // Merging happens before saving, so what gets stored is the cached object updated with
            // the fresh data.
            weather = mergeWithCache(weather);

            if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) > 7) {
            }
            weather.markClientUpdated();

            // 保存到shareProperty 中
            WeatherPrefs.saveRealtimeWeather(context, city, weather.toJson().toString());
            // The save time is stored in milliseconds alongside the weather JSON for the city.
            WeatherPrefs.saveRealtimeUpdate(context, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in reading, parsing, merging or saving lands here, and no step after the
            // failing one runs.
            return null;
        } finally {
            // Because the reader is closed in finally, an IOException from close escapes even on
            // the success path.
            if (bufferedReader != null)
                bufferedReader.close();
        }

        return weather;
    }

    /**
     * The stored JSON for weather.city is read twice, once to test for null and once to parse. If
     * parsing fails, the fresh object is returned unchanged; otherwise updateFrom applies it to
     * the cached object, and the cached object is returned.
     */
    private RealtimeWeather mergeWithCache(RealtimeWeather weather) {
        RealtimeWeather prefWeather = null;
        if (WeatherPrefs.loadRealtimeWeather(this.context, weather.city) != null) {
            try {
                prefWeather = RealtimeWeather.fromJson(WeatherPrefs.loadRealtimeWeather(this.context, weather.city));
            } catch (Exception ignor) { }
        }
        if (prefWeather != null) {
            prefWeather.updateFrom(weather);
            weather = prefWeather;
        }
        return weather;
    }


    /**
     * Differs from mergeWithCache only in the time check. When both observedAt values are present,
     * the cached object is updated only if the fresh one is at least as new. So cached 2000 ms
     * with fresh 1500 ms returns the cached object untouched, while equal times apply the update.
     * Nothing is saved here.
     */
    public static RealtimeWeather mergeWithSaved(Context context, RealtimeWeather weather) {
        RealtimeWeather prefWeather = null;
        if (WeatherPrefs.loadRealtimeWeather(context, weather.city) != null) {
            try {
                prefWeather = RealtimeWeather.fromJson(WeatherPrefs.loadRealtimeWeather(context, weather.city));
            } catch (Exception ignor) { }
        }
        if (prefWeather != null) {
            if (weather.observedAt != null && prefWeather.observedAt != null) {
                if (weather.observedAt.getTime() >= prefWeather.observedAt.getTime()) {
                    prefWeather.updateFrom(weather);
                }
            } else {
                prefWeather.updateFrom(weather);
            }

            weather = prefWeather;
        }
        return weather;
    }
}
