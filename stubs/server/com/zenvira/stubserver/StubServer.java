// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's backend, rebuilt small: an HTTP server on 127.0.0.1 answering
 * {@code /api.php?r=<route>&...} from a {@link ServerState}.
 *
 * <pre>
 * StubServer server = new StubServer().start(0);
 * String api = server.getApiUrl();          // http://127.0.0.1:PORT/api.php?
 * server.state().lastSmsCode("13800000000");
 * server.stop();
 * </pre>
 */
public final class StubServer {

    /** The areas of the backend; a new area class is added here. */
    private static Routes.Area[] areas() {
        return new Routes.Area[]{
                new StaticRoutes(),
                new ConfigRoutes(),
                new HomeRoutes(),
                new OrderRoutes(),
                new AccountRoutes(),
                new ProductRoutes(),
                new SecurityRoutes(),
                new FundRoutes(),
                new RevenueRoutes(),
                new CouponRoutes(), new DiscoverRoutes(),
        };
    }

    private static final String JSON = "application/json; charset=utf-8";

    private final ServerState state;
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService executor;
    private volatile int port = -1;
    private volatile boolean verbose;

    public StubServer() {
        this(new ServerState());
    }

    public StubServer(ServerState state) {
        this.state = state;
        for (Routes.Area area : areas()) {
            area.register(routes);
        }
    }

    public ServerState state() {
        return state;
    }

    /** The route table, e.g. for a test that replaces one handler. */
    public Routes routes() {
        return routes;
    }

    /** Logs every request to System.err. */
    public StubServer verbose(boolean on) {
        verbose = on;
        return this;
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public synchronized StubServer start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        AtomicInteger threadNo = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + threadNo.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
        this.port = http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The port listened on (the last one after stop()). */
    public int getPort() {
        if (port < 0) {
            throw new IllegalStateException("not started");
        }
        return port;
    }

    /** "http://127.0.0.1:PORT/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** "http://127.0.0.1:PORT/api.php?" (the form of AppConfig.getApiUrl()) */
    public String getApiUrl() {
        return getBaseUrl() + "api.php?";
    }

    // ---- request handling ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String sessionId = sessionCookie(ex.getRequestHeaders().getFirst("Cookie"));
            Model.Session session = state.session(sessionId);
            if (sessionId == null) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session.id + "; path=/");
            }
            String path = ex.getRequestURI().getPath();
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body, session, state, getBaseUrl());
            Reply reply = path.endsWith("/api.php") ? api(call) : page(call);
            if (verbose) {
                System.err.println("[stub-server] " + call.method() + " " + ex.getRequestURI() + " -> "
                        + (reply.isRaw() ? "HTTP " + reply.httpStatus : "code " + reply.code));
            }
            send(ex, reply);
        } catch (Throwable t) {
            System.err.println("[stub-server] failure on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace();
            send(ex, Reply.raw(500, "text/plain; charset=utf-8",
                    String.valueOf(t).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private Reply api(Call call) throws Exception {
        Signature.check(call);
        Model.Failure failure = state.failure(call.route());
        if (failure != null) {
            if (failure.httpStatus != 200) {
                return Reply.raw(failure.httpStatus, JSON, Reply.fail(failure.code, failure.errMsg, null).jsonBytes());
            }
            return Reply.failStatus(failure.code, failure.errMsg);
        }
        Route route = routes.find(call.route());
        if (route == null) {
            System.err.println("[stub-server] unknown route: " + call.route());
            return Reply.fail(404, "unknown route " + call.route(), null);
        }
        synchronized (state) {
            return Reply.of(route.handle(call));
        }
    }

    private Reply page(Call call) throws Exception {
        Route route = routes.findPath(call.path());
        if (route == null) {
            return Reply.raw(404, "text/plain; charset=utf-8",
                    ("not found: " + call.path()).getBytes(StandardCharsets.UTF_8));
        }
        synchronized (state) {
            return Reply.of(route.handle(call));
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.isRaw() ? reply.body : reply.jsonBytes();
        ex.getResponseHeaders().set("Content-Type", reply.isRaw() ? reply.contentType : JSON);
        ex.sendResponseHeaders(reply.isRaw() ? reply.httpStatus : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The PHPSESSID cookie, else its alias QJSSID, else null. */
    static String sessionCookie(String header) {
        if (header == null) {
            return null;
        }
        String alias = null;
        for (String piece : header.split("[;,]")) {
            int eq = piece.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = piece.substring(0, eq).trim();
            String value = piece.substring(eq + 1).trim();
            if (value.isEmpty()) {
                continue;
            }
            if (name.equals("PHPSESSID")) {
                return value;
            }
            if (name.equals("QJSSID") && alias == null) {
                alias = value;
            }
        }
        return alias;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on the port given as first argument (default: a free port) until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().verbose(true).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getApiUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
