package com.braberia.framework.libs.http.request;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The steps of one request, started by a verb of RequestBuilder and ended by build().
 */
public class HttpRequest {

    final String method;
    String url;
    int id;
    Object tag;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final List<FilePart> files = new ArrayList<FilePart>();
    String content;
    Class<?> responseType;
    boolean showLoading;
    boolean needLogin = true;
    Context context;

    public HttpRequest(String method) {
        this.method = method;
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    /** The request code handed back to every callback hook. */
    public HttpRequest id(int id) {
        this.id = id;
        return this;
    }

    /** Marks the request for RequestBuilder.getInstance().cancel(tag). */
    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequest params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                this.params.put(entry.getKey(),
                        entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    /** A JSON body. */
    public HttpRequest content(String content) {
        this.content = content;
        return this;
    }

    /** A file part; the request goes as multipart with the params as form parts. */
    public HttpRequest addFile(String name, String filename, File file) {
        files.add(new FilePart(name, filename, file));
        return this;
    }

    /** The body is parsed with Gson into this class, or into a List of it for a JSON array. */
    public HttpRequest responseType(Class<?> responseType) {
        this.responseType = responseType;
        return this;
    }

    public HttpRequest showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /** Whether the saved access token is sent (Authorization: Bearer); it is unless turned off. */
    public HttpRequest needLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    /** The activity the loading dialog is shown on; else the one in front. */
    public HttpRequest context(Context context) {
        this.context = context;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    static class FilePart {
        final String name;
        final String filename;
        final File file;

        FilePart(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
