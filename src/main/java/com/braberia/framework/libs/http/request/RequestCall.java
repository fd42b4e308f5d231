/*
 * Sends one built HttpRequest through the shared OkHttp client and hands every outcome to an
 * HttpCallback on the main thread. execute may swap in a client with per-call timeouts, shows the
 * loading dialog, converts the request with toOkHttpRequest and enqueues it. The OkHttp callback
 * reads the body, checks the status, parses it and delivers onSuccess or onFailure, each followed
 * by onComplete. Hiding the dialog is left to the callback, which gets the showLoading flag for
 * that.
 */
package com.braberia.framework.libs.http.request;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.log.AppInitializer;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.json.JsonParser;
import com.braberia.framework.widget.dialog.LoadingDialogManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built request: execute sends it and hands the outcome to the callback on the main thread.
 */
public class RequestCall {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private final HttpRequest request;
    /**
     * Zero, the default, keeps the shared client's own timeouts; only a positive value takes
     * effect in execute.
     */
    private long timeout;

    RequestCall(HttpRequest request) {
        this.request = request;
    }

    /** Connect, read and write timeout of this call, in milliseconds. */
    public RequestCall timeout(long millis) {
        this.timeout = millis;
        return this;
    }

    public void execute(final HttpCallback callback) {
        final int id = request.id;
        final boolean showLoading = request.showLoading;
        OkHttpClient client = RequestBuilder.getInstance().getClient();
        if (timeout > 0) {
            // newBuilder shares the shared client's dispatcher and connection pool, so a call on
            // this derived client can still be found by RequestBuilder.cancel(tag).
            client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        if (showLoading) {
            // On the main thread this runs inline, so the dialog is up before the call is
            // enqueued. The request's context is used only when it is an Activity; otherwise the
            // activity in front is used.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Activity activity = request.context instanceof Activity
                            ? (Activity) request.context : AppInitializer.getInstance().getCurrentActivity();
                    LoadingDialogManager.getInstance().showLoading(activity, activity, "正在加载,请稍后").showDialog();
                }
            });
        }
        client.newCall(toOkHttpRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through RequestBuilder.cancel ends here with an IOException;
                // this check keeps its callback silent.
                if (!call.isCanceled()) {
                    deliverFailure(callback, null, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read in full on OkHttp's worker thread, and the finally block
                    // closes the response whether or not reading succeeded.
                    body = response.body().string();
                } catch (IOException e) {
                    // A read error takes the network-failure path, including the cancelled check,
                    // with no body.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx status still hands its error body to onFailure, with an exception that
                // carries the code, for example 404.
                if (!response.isSuccessful()) {
                    deliverFailure(callback, body, call,
                            new IOException("request failed, response code is " + response.code()));
                    return;
                }
                final Object data;
                try {
                    // Parsing also runs off the main thread; a body that does not fit responseType
                    // becomes a failure with the raw body attached.
                    data = parse(body, request.responseType);
                } catch (Exception e) {
                    deliverFailure(callback, body, call, e);
                    return;
                }
                final String result = body;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, id, showLoading, data);
                        callback.onComplete(id, showLoading);
                    }
                });
            }
        });
    }

    /**
     * onFailure and onComplete share one runnable, so they run back to back on the main thread.
     */
    private void deliverFailure(final HttpCallback callback, final String body, final Call call,
                                final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(body, call, e, request.id, request.showLoading);
                callback.onComplete(request.id, request.showLoading);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            RequestBuilder.getInstance().getMainHandler().post(runnable);
        }
    }

    /** An object of the type, or a List of it where the body is a JSON array; null without a type. */
    static Object parse(String body, Class<?> type) {
        if (type == null) {
            return null;
        }
        return JsonParser.parseOneOrList(body, type);
    }

    /**
     * The body follows the request's shape. A GET, or any request with content, puts the params in
     * the query and sends the content, if any, as JSON. Otherwise, files make a multipart form of
     * params plus file parts, and everything else gets a URL-encoded form. For example, a POST
     * with param a=1 sends the body a=1, but with content {"x":1} it sends ?a=1 plus the JSON.
     */
    private Request toOkHttpRequest() {
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        RequestBody body = null;
        if ("GET".equals(request.method) || request.content != null) {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            if (request.content != null) {
                body = RequestBody.create(JSON, request.content);
            }
        } else if (!request.files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), valueOf(param.getValue()));
            }
            for (HttpRequest.FilePart part : request.files) {
                multipart.addFormDataPart(part.name, part.filename, RequestBody.create(FILE, part.file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                form.add(param.getKey(), valueOf(param.getValue()));
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(url.build()).method(request.method, body)
                .tag(request.tag);
        // The token is read only when needLogin is set and AppInitializer.init has supplied a
        // context; an empty stored token adds no header.
        Context context = AppInitializer.getInstance().getContext();
        if (request.needLogin && context != null) {
            String token = PrefsStore.getEncryptedString(context, "access_token", "");
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        return builder.build();
    }

    /**
     * Form and multipart parts get an empty string for a null param value; query parameters take
     * the value as it is.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
