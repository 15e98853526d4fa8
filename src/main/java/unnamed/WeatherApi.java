/*
 * Declares Retrofit calls whose full URL is given on each call through @Url. postComment sends
 * every field as a query parameter, and each call returns the response body as a String, so the
 * Retrofit instance needs a converter that yields String.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WeatherApi {
    /**
     * userQ and userT are marked encoded=true, so Retrofit inserts them as given and the caller
     * must pass them already URL-encoded.
     */
    @POST
    Call<String> postComment(
        @Url String url,
        @Query("uid") String uid,
        @Query("commentTo") String commentTo,
        @Query("clientVersion") String clientVersion,
        @Query("packageName") String appName,
        @Query("content") String content,
        @Query("cityCode") String cityCode,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        @Query(value="userQ", encoded=true) String userQ,
        @Query(value="userT", encoded=true) String userT,
        @Query("qid") String qid
    );

    /**
     * fetchText and fetchUrl declare the same plain GET; either one returns the body of the given
     * URL.
     */
    @GET
    Call<String> fetchText(@Url String url);

    @GET
    Call<String> fetchUrl(@Url String url);
}
