/*
 * Builds a POST against HttpClient's global Config and runs it asynchronously on OkHttp. json or
 * multipart sets the body; the last call wins, and with neither "{}" is sent. execute resolves the
 * URL, takes the shared client, enqueues the call and posts each later outcome to the main thread
 * through a Handler. The short Callback form is adapted onto HttpCall.Callback, so both forms
 * follow the same path.
 */
package com.webank.net.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.webank.normal.net.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST being built: json(param) sends param.toJson() as the body; multipart(param) sends its keys as form fields
 * and each of its public File fields as a file part named after the field. execute parses the answer with Gson
 * into the given class and calls back on the main thread.
 */
public final class Request {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    /**
     * Bound to the main looper, so every hook after onStart runs on the main thread, whichever
     * thread OkHttp answers on.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private final HttpClient.Config config;
    private final String url;
    private RequestBody body;

    Request(HttpClient.Config config, String url) {
        this.config = config;
        this.url = url;
    }

    public Request json(BaseParam param) {
        body = RequestBody.create(JSON, param.toJson());
        return this;
    }

    public Request multipart(BaseParam param) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            JSONObject json = new JSONObject(param.toJson());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON nulls are skipped and other values are sent in string form, e.g. the number
                // 3 becomes "3".
                if (!json.isNull(key)) form.addFormDataPart(key, json.getString(key));
            }
            // getFields returns only public fields, inherited ones included. Any File among them
            // becomes a file part named after the field, carrying the file's own name: a field
            // photo holding a.jpg sends name="photo"; filename="a.jpg".
            for (Field field : param.getClass().getFields()) {
                Object value = field.get(param);
                if (value instanceof File) {
                    File file = (File) value;
                    form.addFormDataPart(field.getName(), file.getName(), RequestBody.create(FILE, file));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // A toJson result that is not a JSON object, or a field that cannot be read, surfaces
            // as an unchecked exception while building instead of as a failed call.
            throw new IllegalArgumentException(e);
        }
        body = form.build();
        return this;
    }

    public <T> HttpCall execute(final Class<T> responseClass, final Callback<T> callback) {
        return execute(responseClass, new HttpCall.Callback<T>() {
            @Override
            public void onStart(HttpCall call) {
            }

            @Override
            public void onSuccess(HttpCall call, T response) {
                // The adapter passes this Request in place of the HttpCall and ignores start and
                // finish.
                callback.onSuccess(Request.this, response);
            }

            @Override
            public void onFailed(HttpCall call, int errorType, int errorCode, String desc, IOException e) {
                callback.onFailure(Request.this, errorType, errorCode, desc, e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public <T> HttpCall execute(final Class<T> responseClass, final HttpCall.Callback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(config.resolve(url))
                .post(body != null ? body : RequestBody.create(JSON, "{}")).build();
        final HttpCall httpCall = new HttpCall(config.client().newCall(request));
        // onStart runs on the caller's thread before the call is queued; only the later hooks go
        // through the main-thread Handler.
        callback.onStart(httpCall);
        httpCall.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliverFailure(HttpCall.ERROR_NETWORK, 0, e.toString(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read even on a non-2xx status. There the text is discarded, and
                    // the HTTP status message becomes desc.
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        deliverFailure(HttpCall.ERROR_HTTP, response.code(), response.message(), null);
                        return;
                    }
                    // Parsing runs on OkHttp's thread, and only the parsed object crosses to the
                    // main thread. An empty body parses to null and is still delivered as a
                    // success.
                    final T parsed = new Gson().fromJson(text, responseClass);
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(httpCall, parsed);
                            callback.onFinish();
                        }
                    });
                } catch (IOException e) {
                    // A body that fails to read counts as a network error but keeps the status
                    // code, unlike a failed connection, which reports code 0.
                    deliverFailure(HttpCall.ERROR_NETWORK, response.code(), e.toString(), e);
                } catch (RuntimeException e) {
                    // Gson's parse errors are runtime exceptions, so they land here as
                    // ERROR_PARSE, with no IOException to pass on.
                    deliverFailure(HttpCall.ERROR_PARSE, response.code(), e.toString(), null);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return after a bad status.
                    response.close();
                }
            }

            // Failures are funnelled through here, so onFailed is always followed by onFinish on
            // the main thread, just like onSuccess.
            private void deliverFailure(final int type, final int code, final String desc, final IOException e) {
                UI.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(httpCall, type, code, desc, e);
                        callback.onFinish();
                    }
                });
            }
        });
        return httpCall;
    }
}
