package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client. When the system property photorepair.server names an origin, every
 * request goes there with its path kept.
 */
public class OkhttpManager {

    private static final OkhttpManager instance = new OkhttpManager();

    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String server = System.getProperty("photorepair.server");
        if (server != null) {
            HttpUrl origin = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();

    public static OkhttpManager getInstance() {
        return instance;
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        post(url, body, true, callback);
    }

    // main: true hands the answer to the callback on the main thread, false on OkHttp's thread
    public void post(String url, RequestBody body, boolean main, BaseCallbackString callback) {
        callback.main = main;
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
