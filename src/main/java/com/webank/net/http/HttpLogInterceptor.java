/*
 * Wraps each OkHttp call with one log line before it is sent and one after its answer arrives.
 * Level and logger are fixed at construction, which is why HttpClient rebuilds its client when
 * they change.
 */
package com.webank.net.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each call (method, URL, status) through the given Logger unless the level is NONE. */
public class HttpLogInterceptor implements Interceptor {
    public enum Level {NONE, BASIC}

    public interface Logger {
        void log(String msg);
    }

    private final Level level;
    private final Logger logger;

    public HttpLogInterceptor(Level level, Logger logger) {
        this.level = level;
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        // A null logger also turns logging off.
        if (level == Level.NONE || logger == null) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        // If proceed throws, only the outgoing line has been logged.
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url());
        return response;
    }
}
