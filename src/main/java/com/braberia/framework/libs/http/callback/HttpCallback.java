package com.braberia.framework.libs.http.callback;

import okhttp3.Call;

/**
 * Receives the outcome of a request on the main thread. The boolean passed to every hook is the
 * request's showLoading flag, so a callback knows whether a loading dialog is up to hide.
 */
public abstract class HttpCallback {

    /**
     * Non-2xx answers (body = the error body, e.g. {code, status, message}) and failures without an
     * answer (body = null, e.g. a refused connection).
     */
    public abstract void onFailure(String body, Call call, Exception e, int requestCode,
                                   boolean showLoading);

    /**
     * 2xx answers: the raw body, and the body parsed into the response type (a List for a JSON
     * array), or null when no type was given.
     */
    public abstract void onSuccess(String body, int requestCode, boolean showLoading, Object data);

    /** Runs after onSuccess or onFailure. */
    public abstract void onComplete(int requestCode, boolean showLoading);
}
