/*
 * Holds one process-wide Config from which each Request takes its base URL and its OkHttp client.
 * The client is built lazily on first use and discarded whenever timeouts or logging change, so
 * the next request builds it again with the new settings. Calls already created keep the client
 * they were made with.
 */
package com.webank.net.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The SDK's HTTP client on OkHttp 3: one global configuration; URLs are relative to its base URL. */
public final class HttpClient {
    private static final Config CONFIG = new Config();

    public static Config config() {
        return CONFIG;
    }

    /** A POST to url (relative to the base URL unless absolute). */
    public static Request post(String url) {
        return new Request(CONFIG, url);
    }

    public static final class Config {
        /**
         * The defaults are 20 seconds for each timeout and no logging.
         */
        private int connectTimeout = 20, readTimeout = 20, writeTimeout = 20;
        private HttpLogInterceptor.Level level = HttpLogInterceptor.Level.NONE;
        private HttpLogInterceptor.Logger logger;
        private String baseUrl = "";
        private OkHttpClient client;

        /** Timeouts in seconds. */
        public synchronized Config timeout(int connect, int read, int write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
            client = null;
            return this;
        }

        public synchronized Config log(HttpLogInterceptor.Level level, HttpLogInterceptor.Logger logger) {
            this.level = level;
            this.logger = logger;
            client = null;
            return this;
        }

        /** The client needs no context; nothing is kept. */
        public Config context(Context context) {
            return this;
        }

        /**
         * The base URL is read at each resolve, so changing it needs no rebuild of the client.
         */
        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        String resolve(String url) {
            return url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl + url;
        }

        /**
         * Synchronized with the setters, so a caller never sees a client between reset and
         * rebuild.
         */
        synchronized OkHttpClient client() {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLogInterceptor(level, logger))
                        .build();
            }
            return client;
        }
    }
}
