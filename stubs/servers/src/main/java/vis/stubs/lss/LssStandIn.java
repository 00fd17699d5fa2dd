// Stand-in for Baidu Cloud's live streaming service (LSS), written for this project so the program can
// run without network access. It is not Baidu's code; it only answers the requests the Baidu SDK's
// LssClient sends, in the JSON shapes that client parses.
package vis.stubs.lss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP front of the LSS stand-in: binds 127.0.0.1, decodes each request, routes it to the session and
 * stream state ({@link LssLive}) or to the statistics computed from the samples ({@link LssStatistics}),
 * and writes a JSON answer. Errors are written the way the SDK's BceErrorResponseHandler reads them:
 * an HTTP error status with a JSON body {"requestId","code","message"}. The Authorization header is
 * accepted as given; signatures are not checked.
 */
public final class LssStandIn {

    private LssStandIn() {
    }

    /**
     * Starts a stand-in with fresh state on 127.0.0.1:port (0 picks a free port) and returns the
     * running server; the caller stops it.
     *
     * @param samples CSV file of statistics samples (see {@link LssStatistics}); null means no samples
     */
    public static HttpServer start(int port, Path samples) {
        LssStatistics stats = LssStatistics.load(samples);
        LssLive live = new LssLive(stats);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> serve(exchange, live, stats));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("LSS stand-in cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** An error answer: HTTP status, LSS error code and message (the SDK's getErrorMessage()). */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A decoded request: method, path segments, query (bare keys map to ""), JSON body, Host. */
    record Req(String method, List<String> path, Map<String, String> query, JSONObject body, String host) {
        String seg(int i) {
            return path.get(i);
        }

        String q(String name) {
            return query.get(name);
        }
    }

    private static void serve(HttpExchange exchange, LssLive live, LssStatistics stats) throws IOException {
        String requestId = UUID.randomUUID().toString();
        int status = 200;
        JSONObject answer;
        try {
            answer = route(read(exchange), live, stats);
        } catch (Failure f) {
            status = f.status;
            answer = error(requestId, f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(requestId, "InternalError", String.valueOf(e));
        }
        byte[] bytes = (answer == null ? new JSONObject() : answer).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("x-bce-request-id", requestId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private static JSONObject error(String requestId, String code, String message) {
        return json("requestId", requestId, "code", code, "message", message);
    }

    /** An ordered JSON object of the given name/value pairs; null values are left out. */
    static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return o;
    }

    private static Req read(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String s : exchange.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) {
                path.add(decode(s));
            }
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        JSONObject body = null;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = JSON.parseObject(text);
                } catch (JSONException e) {
                    throw new Failure(400, "MalformedJSON", "The request body is not valid JSON: " + e.getMessage());
                }
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return new Req(exchange.getRequestMethod().toUpperCase(), path, query,
                body == null ? new JSONObject() : body, host);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** True when the request has this method and its path matches the pattern ("*" is any one segment). */
    private static boolean is(Req r, String method, String pattern) {
        String[] want = pattern.split("/");
        if (!r.method().equals(method) || want.length != r.path().size()) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(r.seg(i))) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject route(Req r, LssLive live, LssStatistics stats) {
        // Pull sessions and their security policies.
        if (is(r, "POST", "v5/session")) return live.createSession(r.body(), r.host());
        if (is(r, "GET", "v5/session")) return live.listSessions(r.q("status"), r.host());
        if (is(r, "GET", "v5/session/*")) return live.getSession(r.seg(2), r.host());
        if (is(r, "PUT", "v5/session/*")) return live.actOnSession(r.seg(2), r.query());
        if (is(r, "DELETE", "v5/session/*")) return live.deleteSession(r.seg(2));
        if (is(r, "GET", "v5/securitypolicy/*")) return live.securityPolicy(r.seg(2));
        // Push streams under a play domain.
        if (is(r, "POST", "v5/domain/*/stream")) return live.createStream(r.seg(2), r.body());
        if (is(r, "GET", "v5/domain/*/stream")) return live.listStreams(r.seg(2), r.q("status"));
        if (is(r, "GET", "v5/domain/*/app")) return live.listApps(r.seg(2));
        if (is(r, "GET", "v5/domain/*/app/*/stream/*")) return live.getStream(r.seg(2), r.seg(4), r.seg(6));
        if (is(r, "PUT", "v5/domain/*/app/*/stream/*")) {
            return live.actOnStream(r.seg(2), r.seg(4), r.seg(6), r.query());
        }
        if (is(r, "DELETE", "v5/domain/*/app/*/stream/*")) return live.deleteStream(r.seg(2), r.seg(4), r.seg(6));
        // Statistics over all domains; these fixed names come before the one-domain forms.
        if (is(r, "GET", "v5/statistics/domain/summary")) return stats.summary(r.query());
        if (is(r, "GET", "v5/statistics/domain/list")) return stats.listDomains(r.query());
        for (String kind : new String[] {"playcount", "bandwidth", "traffic"}) {
            if (is(r, "GET", "v5/statistics/domain/" + kind)) return stats.series(kind, null, r.query());
            if (is(r, "GET", "v5/statistics/domain/*/" + kind)) {
                return stats.series(kind, knownDomain(r.seg(3), live, stats), r.query());
            }
        }
        // The one-domain statistics answer "No such domain" for a domain they don't know.
        if (is(r, "GET", "v5/statistics/domain/*")) {
            return stats.daily(knownDomain(r.seg(3), live, stats), null, null, r.query());
        }
        if (is(r, "GET", "v5/statistics/domain/*/stream")) {
            return stats.listStreams(knownDomain(r.seg(3), live, stats), r.query());
        }
        if (is(r, "GET", "v5/statistics/domain/*/app/*/stream/*")) {
            return stats.daily(knownDomain(r.seg(3), live, stats), r.seg(5), r.seg(7), r.query());
        }
        if (is(r, "GET", "v6/statistics/realtime/domain/*/app/*")) {
            return stats.realtime(knownDomain(r.seg(4), live, stats), r.seg(6));
        }
        throw new Failure(404, "NoSuchResource",
                "The LSS stand-in does not serve " + r.method() + " /" + String.join("/", r.path()));
    }

    /** A domain is known when a sample or a created push stream names it; otherwise "No such domain". */
    private static String knownDomain(String domain, LssLive live, LssStatistics stats) {
        if (!stats.knowsDomain(domain) && !live.hasDomain(domain)) {
            throw new Failure(404, "NoSuchDomain", "No such domain");
        }
        return domain;
    }
}
