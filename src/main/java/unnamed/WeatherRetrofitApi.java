/*
 * Each method returns a Retrofit Call that sends nothing until it is executed or enqueued.
 */
package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The weather server's endpoints that answer JSON objects, for WeatherRepository. */
public interface WeatherRetrofitApi {

    @GET("report/install")
    Call<ApiResponse> reportInstall(@Query("data") String params);

    @GET
    Call<ResponseBody> getResponse(@Url String url, @Query("default") String defaultValue, @Query("type") String dataType);

    @GET("city/top")
    Call<CityListResult> getCityList();

    @GET
    Call<CityRankingResult> getCityRanking(@Url String url);
}
