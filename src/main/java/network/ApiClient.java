/*
 * Gives every caller a fresh Retrofit set up with Gson parsing and main-thread callbacks.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that every screen's ApiInterface comes from. The API server's address is the
 * system property api.base.url, read on each call; without it, a server on this machine.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * Builds a new instance on every call, so a change to the property applies to the next caller;
     * Retrofit requires the base URL to end with a slash.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, where the screens update their views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
