// Stand-in for Baidu Cloud's object storage (BOS), written for this project so the program can run
// without network access. It is not Baidu's code; it answers the one request the program sends
// through the Baidu SDK's BosClient, listObjects, serving a folder tree on disk as buckets.
package vis.stubs.bos;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every subfolder of the root is a bucket; every file below it is an object whose key is its path
 * below the bucket folder, with the file's size, its modification time as lastModified and the MD5
 * of its content as eTag. The SDK sends listObjects, for a plain http endpoint, as
 * GET /v1/&lt;bucket&gt;?prefix=...&amp;marker=...&amp;maxKeys=...; an unknown bucket answers 404
 * NoSuchBucket. A page holds the first maxKeys keys (1000 when not given) after the marker; a
 * truncated page names its last key as nextMarker. The folder is read anew on every request, and
 * signatures are taken as given.
 */
public final class BosStandIn {

    private static final DateTimeFormatter LAST_MODIFIED =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private BosStandIn() {
    }

    /**
     * Starts the stand-in on 127.0.0.1:port (0 picks a free port) over the root folder; the caller
     * stops the returned server.
     */
    public static HttpServer start(int port, Path root) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/v1/", exchange -> serve(exchange, root));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("BOS stand-in cannot bind 127.0.0.1:" + port, e);
        }
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        String bucket = exchange.getRequestURI().getPath().substring("/v1/".length());
        Path bucketDir = root.resolve(bucket).normalize();
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if (!"GET".equals(exchange.getRequestMethod()) || bucket.isEmpty() || bucket.contains("/")) {
            status = 400;
            answer.put("code", "InvalidRequest");
            answer.put("message", "only listObjects (GET /v1/<bucket>) is served");
        } else if (!Files.isDirectory(bucketDir) || !bucketDir.getParent().equals(root.normalize())) {
            status = 404;
            answer.put("code", "NoSuchBucket");
            answer.put("message", "The specified bucket does not exist: " + bucket);
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String prefix = param(query, "prefix", "");
            String marker = param(query, "marker", "");
            int maxKeys = Integer.parseInt(param(query, "maxKeys", "1000"));
            JSONArray contents = list(bucketDir, prefix, marker, maxKeys + 1);
            boolean truncated = contents.size() > maxKeys;
            if (truncated) {
                contents.remove(maxKeys);
                answer.put("nextMarker", contents.getJSONObject(maxKeys - 1).getString("key"));
            }
            answer.put("name", bucket);
            answer.put("prefix", prefix);
            answer.put("marker", marker);
            answer.put("maxKeys", maxKeys);
            answer.put("isTruncated", truncated);
            answer.put("contents", contents);
        }
        answer.put("requestId", UUID.randomUUID().toString());
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first limit objects of a bucket whose keys start with prefix and sort after marker, by key. */
    private static JSONArray list(Path bucketDir, String prefix, String marker, int limit) throws IOException {
        List<Path> files;
        try (Stream<Path> all = Files.walk(bucketDir)) {
            files = all.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        JSONArray contents = new JSONArray();
        files.stream()
                .map(file -> bucketDir.relativize(file).toString().replace('\\', '/'))
                .filter(key -> key.startsWith(prefix) && key.compareTo(marker) > 0)
                .sorted()
                .limit(limit)
                .forEach(key -> {
                    Path file = bucketDir.resolve(key);
                    try {
                        JSONObject object = new JSONObject(true);
                        object.put("key", key);
                        object.put("lastModified", LAST_MODIFIED.format(Files.getLastModifiedTime(file).toInstant()));
                        object.put("eTag", HexFormat.of().formatHex(
                                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))));
                        object.put("size", Files.size(file));
                        contents.add(object);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    } catch (NoSuchAlgorithmException e) {
                        throw new IllegalStateException(e);
                    }
                });
        return contents;
    }

    private static String param(String rawQuery, String name, String missing) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return missing;
    }
}
