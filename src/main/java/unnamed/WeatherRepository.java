/*
 * Singleton gateway to the weather web service, built on two Retrofit services: weatherApi for
 * typed responses and rawApi for plain-text calls. Methods taking a ResultCallback3 enqueue their
 * call and report either a result or an ApiError. The other methods call execute and block the
 * calling thread. The plain fetches return the body, or null after a caught IOException.
 * fetchWeatherCondition instead lets a failure of its first request propagate and returns null
 * when the later steps fail. fetchResponse returns the whole response.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.weather.bean.WeatherConditionNew;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherRepository implements Api {

    /* single instance*/
    private volatile static WeatherRepository instance;
    private WeatherRetrofitApi weatherApi;
    private WeatherApi rawApi;


    private WeatherRepository() {
        // weatherApi comes from the default Retrofit and rawApi from the custom one; every
        // String-returning call here goes through rawApi.
        weatherApi = ApiClient.getInstance().getRetrofit().create(WeatherRetrofitApi.class);
        rawApi = ApiClient.getInstance().getCustomRetrofit().create(WeatherApi.class);
    }

    /**
     * Double-checked locking. instance is volatile, so a thread that sees it non-null also sees
     * its fields set.
     */
    public static WeatherRepository getInstance() {
        if (instance == null) {
            synchronized (WeatherRepository.class) {
                if (instance == null) {
                    instance = new WeatherRepository();
                }
            }
        }
        return instance;
    }


    @Override
    public void reportInstall(int installSqd, String other, final ResultCallback3<ApiResponse> callback) {
        Logger2.debug("LS_SDK", "ls_apk_install 打点 " + installSqd + " other " + other);
        String params = ClickReporter.buildReportParams(installSqd, other);
        Call<ApiResponse> call = weatherApi.reportInstall(params);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Only transport failures reach onError, with the throwable's message.
                callback.onError(new ApiError(t.getMessage()));
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                Logger2.debug("LS_SDK", "ls_apk_install 打点 message " + response.toString());
                Logger2.debug("CRL", "打点 message " + response.toString());

                ApiResponse res = response.body();
                // body() is null for a non-2xx reply, so HTTP errors reach the callback as an
                // empty ApiResponse rather than an error.
                if (res == null) {
                    res = new ApiResponse();
                }
                callback.onResult(res);
            }
        });
    }

    @Override
    public WeatherConditionNew fetchWeatherCondition(String cityCode, int pkgVer, String token, String appKey, String pkg) throws InterruptedException, ExecutionException, TimeoutException, JSONException, ApiException, IOException {
        WeatherConditionNew weatherCondition = null;
        // Placeholders {0} to {4} take the encoded city code, pkg, pkgVer, appKey and token in
        // that order, so pkgVer fills cver and appKey fills ver.
        String url = "http://api.weather.example/city/{0}?pkg={1}&cver={2}&ver={3}&token={4}";
        try {
            url = MessageFormat.format(url, URLEncoder.encode(cityCode, "utf-8"), URLEncoder.encode(pkg, "utf-8"), URLEncoder.encode(String.valueOf(pkgVer), "utf-8"),
                    URLEncoder.encode(appKey, "utf-8"), URLEncoder.encode(token, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The millisecond timestamp makes each request URL distinct.
        url += "&t=" + System.currentTimeMillis();
        Logger2.debug("dev-token", token + "    url = " + url);

        Logger2.debug("CRL", "获取天气信息 url ？ " + url);
        Call<String> call = rawApi.fetchText(url);
        // Blocking call; an IOException here propagates to the caller.
        Response<String> response = call.execute();

        String responseText = response.body();
        if (!TextUtils.isEmpty(responseText) && url.startsWith("http")) {
            try {
                // A body starting with "http:" is a link to the real data, fetched in a second
                // blocking call; any other non-empty body is parsed directly as the weather JSON.
                if (responseText.startsWith("http:")) {
                    call = rawApi.fetchText(responseText);
                    Response<String> wcResp = call.execute();
                    if (wcResp.isSuccessful()) {
                        responseText = wcResp.body();
                        if (!TextUtils.isEmpty(responseText)) {
                            JSONObject json = new JSONObject(responseText);
                            weatherCondition = WeatherConditionNew.fromJson(json);
                        }
                    }

                } else {
                    JSONObject json = new JSONObject(responseText);
                    weatherCondition = WeatherConditionNew.fromJson(json);
                }
            } catch (Exception e) {
                // A failure of the second fetch or of JSON parsing is reported through
                // ClickReporter with the city code, and null is returned.
                ClickReporter.reportClick(1314, "city_code=" + cityCode);
            }
        }
        // Null when the body is empty, the second fetch is not successful, or parsing fails.
        return weatherCondition;
    }

    @Override
    public String fetchBarrageComments(String commentId, int page, int pageSize) {
        String url = "http://api.weather.example/comments/reply/{0}";
        // commentId goes into the path, and page and pageSize go into the query.
        url = MessageFormat.format(url + "?page={1}&pageSize={2}", commentId, page, pageSize);

        Logger2.debug("CRL", "get barrage comment url " + url);
        Call<String> call = rawApi.fetchUrl(url);
        try {
            Response<String> response = call.execute();
            // The body is null for a non-2xx reply, as well as after a caught IOException.
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String fetchUrlContent(String url) {
        Call<String> call = rawApi.fetchText(url);
        try {
            Response<String> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String fetchTweatherComments(String addUrl,
                                        String pkg, String ver, String cver, String model,
                                        String token, String sig, String qid, String productId,
                                        String commentId, String commentBody, String replayId) {
        // addUrl is appended as the query string as given; the remaining fields go to postComment.
        String url = "http://api.weather.example/tweather/comments?" + addUrl;

        Call<String> call = rawApi.postComment(url, pkg, ver, cver, model, token, sig, qid, productId, commentId, commentBody, replayId);

        try {
            Response<String> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Response<ResponseBody> fetchResponse(String url, String defaultValue, String dataType) {

        try {
            Call<ResponseBody> call = weatherApi.getResponse(url, defaultValue, dataType);
            // Error replies are returned too, so callers can read status and headers; the result
            // is null only after an IOException.
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fetchTopCities(final ResultCallback3<CityListResult> callback) {
        Call<CityListResult> call = weatherApi.getCityList();
        call.enqueue(new Callback<CityListResult>() {
            @Override
            public void onFailure(Call<CityListResult> call, Throwable t) {
                callback.onError(new ApiError(t.getMessage()));
            }

            @Override
            public void onResponse(Call<CityListResult> call, Response<CityListResult> response) {
                // Success needs a 2xx status, a body, and at least one city; every other case
                // gives the same generic ApiError.
                if (response.isSuccessful()) {
                    CityListResult result = response.body();
                    if (result != null && !result.cities.isEmpty()) {
                        callback.onResult(result);
                    } else {
                        callback.onError(new ApiError("get data error"));
                    }
                } else {
                    callback.onError(new ApiError("get data error"));
                }
            }
        });
    }


    @Override
    public void fetchCityRanking(String dateString, final ResultCallback3<CityRankingResult> callback) {
        // dateString is appended to the path as given.
        String api = "http://api.weather.example/city_ranking/" + dateString;
        Call<CityRankingResult> call = weatherApi.getCityRanking(api);
        call.enqueue(new Callback<CityRankingResult>() {
            @Override
            public void onFailure(Call<CityRankingResult> call, Throwable t) {
                callback.onError(new ApiError(t.getMessage()));
            }

            @Override
            public void onResponse(Call<CityRankingResult> call, Response<CityRankingResult> response) {
                if (response.isSuccessful()) {
                    CityRankingResult result = response.body();
                    // Unlike fetchTopCities, an empty ranking is still passed on as a result.
                    if (result != null) {
                        callback.onResult(result);
                    } else {
                        callback.onError(new ApiError("get data error"));
                    }
                } else {
                    callback.onError(new ApiError("get data error"));
                }
            }
        });
    }
}
