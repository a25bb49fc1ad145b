package network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import u3.AppConfig;

/**
 * The Retrofit client (Gson): getInstance() talks to the server at AppConfig.baseUrl,
 * forHost(host) to another host (the upload host a signature names). Callbacks run on the main
 * thread.
 */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient(null);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String host;

    private ApiClient(String host) {
        this.host = host;
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient forHost(String host) {
        return new ApiClient(host);
    }

    public <T> T create(Class<T> service) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(host != null ? host : AppConfig.baseUrl)
                .client(CLIENT)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
