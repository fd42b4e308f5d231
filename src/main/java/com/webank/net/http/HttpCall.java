package com.webank.net.http;

import java.io.IOException;

/** One running call. */
public class HttpCall {
    /** errorType: no answer (IOException), an HTTP status other than 2xx, or a body that does not parse. */
    public static final int ERROR_NETWORK = 1, ERROR_HTTP = 2, ERROR_PARSE = 3;

    final okhttp3.Call call;

    HttpCall(okhttp3.Call call) {
        this.call = call;
    }

    /** The full form of a call's callback, all on the main thread: onStart, then onSuccess or onFailed, then onFinish. */
    public interface Callback<T> {
        void onStart(HttpCall call);

        void onSuccess(HttpCall call, T response);

        void onFailed(HttpCall call, int errorType, int errorCode, String desc, IOException e);

        void onFinish();
    }
}
