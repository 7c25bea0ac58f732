// Stand-in server for the app's back ends, for tests and the start command: one local HTTP server
// (127.0.0.1 only) that answers every back end the app calls, computed from data.json and the request.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the server and routes each request by its first path segment (the prefix that the app's
 * base URL for that back end carries) to one handler method of {@link Backends}.
 */
public final class StubServer {

    static final ObjectMapper JSON = new ObjectMapper();

    private HttpServer server;
    private Backends backends;
    /** Each request that arrived, as "METHOD /path", oldest first: what the app sent, for the start's report. */
    public final List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    /** Starts on the given port (0 = a free port), bound to 127.0.0.1 only. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.setExecutor(Executors.newCachedThreadPool());
        stub.server.start();
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                stub.stop();
                throw new IOException("classpath resource /stubserver/data.json not found");
            }
            stub.backends = new Backends(JSON.readTree(in), stub.baseUrl());
        }
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        routed = null;
        ProxySelector.setDefault(null);
    }

    /**
     * A proxy setting for this JVM: every http(s) request goes to this server, so the app's addresses
     * (string resources, settings) stay as they are and still reach this machine only.
     */
    public StubServer routeHttp() {
        routed = server.getAddress();
        ProxySelector.setDefault(ROUTER);
        return this;
    }

    /** The server that routeHttp named last; clients built earlier (static ones) keep ROUTER and follow it. */
    private static volatile InetSocketAddress routed;
    private static final ProxySelector ROUTER = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            boolean web = uri.getScheme() != null && uri.getScheme().startsWith("http");
            InetSocketAddress to = routed;
            return List.of(web && to != null ? new Proxy(Proxy.Type.HTTP, to) : Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    };

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }

    /** One request: method, path below the prefix, decoded query, headers and body. */
    static final class Req {
        String method;
        String prefix;
        String path;
        Map<String, String> query = new HashMap<>();
        HttpExchange exchange;
        byte[] body;

        String q(String name, String fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int qi(String name, int fallback) {
            try {
                return Integer.parseInt(q(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        double qd(String name, double fallback) {
            try {
                return Double.parseDouble(q(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, content type and body; Location set for redirects. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(Object node) {
            try {
                return new Res(200, "application/json; charset=utf-8", JSON.writeValueAsBytes(node));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Res text(int status, String type, String text) {
            return new Res(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Res ok() {
            return text(200, "text/plain", "");
        }

        static Res notFound(String what) {
            return text(404, "application/json", "{\"error\":\"not found: " + what.replace("\"", "'") + "\"}");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        Res res;
        try {
            Req req = parse(exchange);
            res = route(req);
        } catch (RuntimeException e) {
            res = Res.text(500, "text/plain", String.valueOf(e));
        }
        if (res.location != null) {
            exchange.getResponseHeaders().set("Location", res.location);
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        boolean empty = res.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(res.status, empty ? -1 : res.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(res.body);
            }
        }
        exchange.close();
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.exchange = exchange;
        req.method = exchange.getRequestMethod();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                req.query.put(decode(key), decode(value));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        req.body = body.toByteArray();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        int slash = path.indexOf('/', 1);
        req.prefix = slash < 0 ? path.substring(1) : path.substring(1, slash);
        req.path = slash < 0 ? "/" : path.substring(slash);
        return req;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Prefix -> back end; the table in the README names the base URL that carries each prefix. */
    private Res route(Req req) throws IOException {
        if (backends.expired(req)) {
            return Res.text(401, "application/json", "{\"error\":\"invalid_token\"}");
        }
        switch (req.prefix) {
            case "emma": return backends.settings(req);
            case "xi": return backends.xi(req);
            case "sg": return backends.suggest(req);
            case "mb": return backends.mobileBackend(req);
            case "offerads": return backends.offerAds(req);
            case "prop": return backends.propositions(req);
            case "rv": return backends.postReview(req);
            case "auth": return backends.auth(req);
            case "ow": return backends.weather(req);
            case "wiki": return backends.wikipedia(req);
            case "gc": return backends.geocode(req);
            case "sv": case "svl": return backends.streetView(req);
            case "splatter": return backends.splatter(req);
            case "sh": return backends.socialHub(req);
            case "tiles": return backends.tileVersion(req);
            case "route": return backends.route(req);
            case "hafas": return backends.hafas(req);
            case "u2": return backends.spam(req);
            case "ads": return backends.altetraAd(req);
            case "img": case "statmap": return backends.image(req);
            case "page": return backends.page(req);
            case "type": case "tns": case "gemius": case "trk": return Res.ok();
            default: return Res.notFound(req.exchange.getRequestURI().getPath());
        }
    }

    static JsonNode readJson(byte[] body) {
        try {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        } catch (IOException e) {
            return JSON.createObjectNode();
        }
    }
}
