// Replacement backend (stubs/): the app's own server cannot be had, so this small HTTP server on
// the JDK's com.sun.net.httpserver answers the paths of ApiConstants, on loopback only, with state
// in memory (Store). Areas register their endpoints; add a new area to AREAS below.
//   java backend.Server [port]      serve until stopped
//   Server.startForApp()             tests and the start: once per JVM, on the port ApiConstants uses
package backend;

import com.braberia.wbfinance.config.ApiConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Server {

    public static final int DEFAULT_PORT = 18080;

    /** The path of ApiConstants.BASE_URL, which request paths may start with. */
    private static final String BASE_PATH = URI.create(ApiConstants.BASE_URL).getPath();

    /** The areas of the API, one class each. */
    static Area[] areas(Store store) {
        return new Area[]{
                new AccountArea(store),
                new CreditArea(store),
                new HomeArea(store),
                new CommonArea(store),
                new ApplyArea(store),
                new LoanArea(store),
                new BillArea(store),
                new PointsArea(store),
                new ShopArea(store),
                new SettingArea(store),
        };
    }

    private static Server shared;

    private final Store store;
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService executor;

    public Server() throws IOException {
        this(new Store());
    }

    public Server(Store store) {
        this.store = store;
        for (Area area : areas(store)) {
            area.register(routes);
        }
    }

    public Store store() {
        return store;
    }

    /** Serves on loopback at the port (0: any free one); returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /**
     * Starts one server for this JVM on the loopback port of ApiConstants.BASE_URL (system property
     * api.base.url, default port 18080) and returns it; later calls return the same one. When the port
     * already answers (a server started from another class loader), returns null.
     */
    public static synchronized Server startForApp() throws IOException {
        if (shared != null) {
            return shared;
        }
        int port = URI.create(ApiConstants.BASE_URL).getPort();
        Server server = new Server();
        try {
            server.start(port < 0 ? 80 : port);
        } catch (BindException e) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return null;
            }
        }
        shared = server;
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Server server = new Server();
        System.out.println("[backend] serving on http://127.0.0.1:" + server.start(port) + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (BASE_PATH != null && path.startsWith(BASE_PATH)) {
                path = path.substring(BASE_PATH.length());
            }
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String[] tail = new String[1];
            Routes.Endpoint endpoint = routes.find(exchange.getRequestMethod(), path, tail);
            Object answer;
            int status = 200;
            try {
                if (endpoint == null) {
                    throw ApiError.notFound("no such path: " + exchange.getRequestMethod() + " /" + path);
                }
                answer = endpoint.handle(new Call(exchange, store, tail[0]));
            } catch (ApiError e) {
                status = e.httpStatus;
                answer = Area.body(e.code, e.status, e.getMessage() == null ? "" : e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = Area.body("500", "INTERNAL_SERVER_ERROR", "服务器异常");
            }
            if (answer instanceof Reply) {
                Reply reply = (Reply) answer;
                send(exchange, reply.status, reply.contentType, reply.body);
            } else {
                send(exchange, status, "application/json;charset=UTF-8",
                        Call.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
