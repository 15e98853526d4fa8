/*
 * Builds one OkHttp client (10 s connect, 30 s write and read timeouts, ServerConfig's
 * interceptor) and two Retrofit instances that share it, the same base URL and main-thread
 * callbacks. The two differ only in converter: Gson for retrofit, JsonConverterFactory for
 * customRetrofit. getInstance creates the single ApiClient lazily.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance;
    public Retrofit retrofit;
    public Retrofit customRetrofit;
    public OkHttpClient httpClient;

    public ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ServerConfig.interceptor())
                .build();
        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;

        retrofit = new Retrofit.Builder()
                .baseUrl("http://weather-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .callbackExecutor(mainThread)
                .build();

        // Because httpClient is reused, requests through either Retrofit share its connection
        // pool, timeouts and interceptor.
        customRetrofit = new Retrofit.Builder()
                .baseUrl("http://weather-api.example")
                .addConverterFactory(new JsonConverterFactory())
                .client(httpClient)
                .callbackExecutor(mainThread)
                .build();
    }

    /**
     * Synchronized on the class, so threads racing on the first call still end up with a single
     * instance and a single OkHttpClient.
     */
    public synchronized static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getCustomRetrofit() {
        return customRetrofit;
    }
}
