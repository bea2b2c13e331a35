/*
 * Builds Retrofit instances for three base URLs, one fixed and two set at run time, all sharing a
 * single OkHttp client and decoding JSON with Gson. Each getter builds a fresh Retrofit, so
 * baseUrl and downloadUrl are read at call time, and a null one makes Retrofit's baseUrl throw.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's JSON APIs.
 */
public class ApiClient {

    /**
     * Base of the account, messaging and registration APIs.
     */
    public static final String API_URL = "https://apiv2.reader-service.example/api/";
    /**
     * Base that {@link #getApiClient()} uses; set it before the call.
     */
    public static String baseUrl;
    /**
     * Base that {@link #getDownloadClient()} uses; set it before the call.
     */
    public static String downloadUrl;

    /**
     * One OkHttp client for every Retrofit instance, so they share its connection pool and
     * threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static Retrofit getClient() {
        return create(API_URL);
    }

    public static Retrofit getApiClient() {
        return create(baseUrl);
    }

    public static Retrofit getDownloadClient() {
        return create(downloadUrl);
    }

    /**
     * Runs on every getter call. Retrofit rejects a base URL whose path does not end in a slash,
     * and relative endpoint paths such as "." or "profile" resolve against it.
     */
    static Retrofit create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, where they touch the views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
