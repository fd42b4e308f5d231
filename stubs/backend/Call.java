// Replacement backend (stubs/): one request as the endpoints see it: method, path rest, the
// parameters of query and form body together, the raw or JSON body, and the logged-in account.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {

    static final Gson GSON = new Gson();

    private final HttpExchange exchange;
    private final Store store;
    private final String tail;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    Call(HttpExchange exchange, Store store, String tail) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.tail = tail;
        this.body = readAll(exchange.getRequestBody());
        parse(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The id after a prefix path ("" on exact paths), URL-decoded. */
    public String tail() {
        return decode(tail);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** This server as the app reached it ("http://host:port/"), for links and pictures served here. */
    public String baseUrl() {
        return "http://" + header("Host") + "/";
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be there and not be empty. */
    public String required(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.badRequest("10", "缺少参数 " + name);
        }
        return value.trim();
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body read as the given type. */
    public <T> T json(Class<T> type) throws ApiError {
        try {
            T value = GSON.fromJson(bodyText(), type);
            if (value == null) {
                throw ApiError.badRequest("10", "请求内容为空");
            }
            return value;
        } catch (JsonParseException e) {
            throw ApiError.badRequest("10", "请求内容格式错误");
        }
    }

    /** The account of the bearer token; throws the code "3" errors the app sends to login. */
    public Account account() throws ApiError {
        String token = bearer();
        if (token == null) {
            throw ApiError.unauthorized("missing_token");
        }
        return store.accountOfToken(token);
    }

    /** The bearer token of the Authorization header, or an access_token parameter, or null. */
    public String bearer() {
        String authorization = header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String token = authorization.substring(7).trim();
            return token.isEmpty() ? null : token;
        }
        String token = params.get("access_token");
        return token == null || token.isEmpty() ? null : token;
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
