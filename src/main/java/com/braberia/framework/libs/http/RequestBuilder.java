package com.braberia.framework.libs.http;

import android.os.Handler;
import android.os.Looper;

import com.braberia.framework.libs.http.request.HttpRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client on OkHttp 3. Each verb starts a request:
 * {@code RequestBuilder.get().url(u).id(n).addParam(k, v).responseType(C.class).showLoading(true)
 * .build().execute(callback)}. Results reach the callback on the main thread.
 */
public class RequestBuilder {

    private static final RequestBuilder instance = new RequestBuilder();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder getInstance() {
        return instance;
    }

    /** Params go into the query string. */
    public static HttpRequest get() {
        return new HttpRequest("GET");
    }

    /** A form of the params (multipart with files), or the content as JSON with the params in the query. */
    public static HttpRequest post() {
        return new HttpRequest("POST");
    }

    public static HttpRequest put() {
        return new HttpRequest("PUT");
    }

    public static HttpRequest delete() {
        return new HttpRequest("DELETE");
    }

    /** Cancels the queued and running requests with this tag; their callbacks are not called. */
    public void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
