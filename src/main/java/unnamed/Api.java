/*
 * There are two kinds of request. fetchWeatherCondition and the String and Response fetchers hand
 * their result straight back to the caller. reportInstall, fetchTopCities and fetchCityRanking
 * return nothing and deliver their result through a ResultCallback3.
 */
package unnamed;

import com.qihoo.weather.bean.WeatherConditionNew;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

/** The weather server's requests, as WeatherRepository makes them. */
public interface Api {

    void reportInstall(int installSqd, String other, ResultCallback3<ApiResponse> callback);

    /**
     * Callers must handle every declared failure: interruption, execution and timeout errors, JSON
     * parsing, ApiException and I/O.
     */
    WeatherConditionNew fetchWeatherCondition(String cityCode, int pkgVer, String token, String appKey, String pkg)
            throws InterruptedException, ExecutionException, TimeoutException, JSONException, ApiException, IOException;

    String fetchBarrageComments(String commentId, int page, int pageSize);

    String fetchUrlContent(String url);

    String fetchTweatherComments(String addUrl, String pkg, String ver, String cver, String model, String token,
                                 String sig, String qid, String productId, String commentId, String commentBody,
                                 String replayId);

    Response<ResponseBody> fetchResponse(String url, String defaultValue, String dataType);

    void fetchTopCities(ResultCallback3<CityListResult> callback);

    void fetchCityRanking(String dateString, ResultCallback3<CityRankingResult> callback);
}
