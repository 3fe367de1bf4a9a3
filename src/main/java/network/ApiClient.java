/*
 * Lazily builds one Retrofit instance and reuses it until baseUrl changes. Responses are converted
 * with Gson and callbacks are posted to the main looper. The initialize method does nothing.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one Retrofit client of the app; baseUrl is the backend's address (a local server here). */
public class ApiClient {
    /**
     * The api.url system property, when set, replaces the default. Reassigning this field makes
     * the next getClient call build a new client.
     */
    public static String baseUrl = System.getProperty("api.url", "http://127.0.0.1:8080/api/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Retrofit's builder rejects a base URL that does not end in a slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static void initialize(android.app.Activity activity) {
    }
}
