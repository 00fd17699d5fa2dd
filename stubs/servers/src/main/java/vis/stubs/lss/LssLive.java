// Stand-in for Baidu Cloud's live streaming service (LSS), written for this project so the program can
// run without network access. It is not Baidu's code; it only answers the requests the Baidu SDK's
// LssClient sends, in the JSON shapes that client parses.
package vis.stubs.lss;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import static vis.stubs.lss.LssStandIn.json;

/**
 * In-memory state of the stand-in: pull sessions, push streams under play domains, and the security
 * policies sessions name (the SDK reads the policy to sign play URLs in getSessionWithToken).
 */
final class LssLive {

    private final LssStatistics stats;
    private final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    /** Push streams keyed by "domain/app/stream", kept sorted. */
    private final Map<String, JSONObject> streams = new TreeMap<>();
    private final Map<String, JSONObject> policies = new LinkedHashMap<>();

    LssLive(LssStatistics stats) {
        this.stats = stats;
    }

    // ---------------------------------------------------------------- sessions

    synchronized JSONObject createSession(JSONObject body, String host) {
        if (blank(body.getString("preset")) && body.getJSONObject("presets") == null) {
            throw bad("preset or presets is required");
        }
        JSONObject s = new JSONObject(true);
        s.put("sessionId", newId());
        copy(body, s, "description", "preset", "presets", "notification", "recording", "thumbnail", "watermarks");
        s.put("securityPolicy", blank(body.getString("securityPolicy")) ? "default" : body.getString("securityPolicy"));
        JSONObject in = body.getJSONObject("publish");
        JSONObject publish = new JSONObject(true);
        publish.put("region", in == null || blank(in.getString("region")) ? "bj" : in.getString("region"));
        if (in != null && !blank(in.getString("pullUrl"))) {
            publish.put("pullUrl", in.getString("pullUrl"));
        } else {
            publish.put("pushStream", s.getString("sessionId"));
        }
        s.put("publish", publish);
        s.put("createTime", now());
        s.put("status", "READY");
        sessions.put(s.getString("sessionId"), s);
        return render(s, host);
    }

    synchronized JSONObject listSessions(String status, String host) {
        JSONArray list = new JSONArray();
        for (JSONObject s : sessions.values()) {
            if (blank(status) || status.equals(s.getString("status"))) {
                list.add(render(s, host));
            }
        }
        return json("sessions", list);
    }

    synchronized JSONObject getSession(String id, String host) {
        return render(session(id), host);
    }

    /** The PUT actions: ?pull, ?pause, ?resume, ?refresh, ?recording=name (start), ?recording (stop). */
    synchronized JSONObject actOnSession(String id, Map<String, String> query) {
        JSONObject s = session(id);
        if (query.containsKey("pull")) {
            s.put("streamingStatus", "STREAMING");
        } else if (query.containsKey("pause")) {
            s.put("status", "PAUSED");
            s.remove("streamingStatus");
        } else if (query.containsKey("resume")) {
            s.put("status", "READY");
        } else if (query.containsKey("refresh")) {
            // Refreshing reconnects the source; the recorded state stays as it is.
        } else if (query.containsKey("recording")) {
            String recording = query.get("recording");
            if (blank(recording)) {
                s.remove("recording");
            } else {
                s.put("recording", recording);
            }
        } else {
            throw bad("Unsupported session action " + query.keySet()
                    + "; expected one of pull, pause, resume, refresh, recording");
        }
        return new JSONObject();
    }

    synchronized JSONObject deleteSession(String id) {
        session(id);
        sessions.remove(id);
        return new JSONObject();
    }

    synchronized JSONObject securityPolicy(String name) {
        return policies.computeIfAbsent(name, n -> {
            JSONObject auth = json("push", false, "play", true, "key", UUID.randomUUID().toString().replace("-", ""));
            return json("name", n, "auth", auth, "createTime", now());
        });
    }

    private JSONObject session(String id) {
        JSONObject s = sessions.get(id);
        if (s == null) {
            throw new LssStandIn.Failure(404, "NoSuchSession", "The session " + id + " does not exist");
        }
        return s;
    }

    /** A copy of the session with play (and push) URLs made from its id and the Host it was asked on. */
    private static JSONObject render(JSONObject s, String host) {
        String id = s.getString("sessionId");
        String hostName = host.replaceFirst(":\\d+$", "");
        JSONObject o = new JSONObject(true);
        o.putAll(s);
        JSONObject publish = new JSONObject(true);
        publish.putAll(s.getJSONObject("publish"));
        if (publish.containsKey("pushStream")) {
            publish.put("pushUrl", "rtmp://" + hostName + ":1935/live/");
        }
        o.put("publish", publish);
        o.put("play", json("hlsUrl", "http://" + host + "/live/" + id + ".m3u8",
                "rtmpUrl", "rtmp://" + hostName + ":1935/live/" + id));
        return o;
    }

    // ---------------------------------------------------------------- push streams

    synchronized boolean hasDomain(String domain) {
        return streams.values().stream().anyMatch(s -> domain.equals(s.getString("playDomain")));
    }

    synchronized JSONObject createStream(String domain, JSONObject body) {
        String app = body.getString("app");
        JSONObject in = body.getJSONObject("publish");
        String name = in == null ? null : in.getString("pushStream");
        if (blank(app) || blank(name)) {
            throw bad("app and publish.pushStream are required");
        }
        String key = domain + "/" + app + "/" + name;
        if (streams.containsKey(key)) {
            throw new LssStandIn.Failure(409, "DuplicateStream",
                    "The stream " + name + " already exists in app " + app + " of domain " + domain);
        }
        JSONObject s = new JSONObject(true);
        s.put("sessionId", newId());
        s.put("playDomain", domain);
        s.put("app", app);
        copy(body, s, "description", "notification", "recording", "thumbnail", "thumbnails", "watermarks", "scene");
        s.put("createTime", now());
        s.put("status", "READY");
        s.put("streamingStatus", "NOT_STREAMING");
        String path = domain + "/" + app + "/" + name;
        s.put("publish", json("region", "bj", "pushStream", name,
                "pushUrl", "rtmp://" + domain + ":1935/" + app + "/" + name));
        s.put("play", json("hlsUrl", "http://" + path + ".m3u8", "flvUrl", "http://" + path + ".flv",
                "rtmpUrl", "rtmp://" + path));
        streams.put(key, s);
        return s;
    }

    synchronized JSONObject listStreams(String domain, String status) {
        JSONArray list = new JSONArray();
        for (JSONObject s : streams.values()) {
            if (domain.equals(s.getString("playDomain")) && (blank(status) || status.equals(s.getString("status")))) {
                list.add(copy(s, new JSONObject(true), "sessionId", "playDomain", "app", "description", "createTime",
                        "status", "streamingStatus", "publish"));
            }
        }
        // Every matching stream is returned in a single page with isTruncated always false; this
        // method takes no marker or page size, whereas the real LSS listStreams can split a long
        // list into pages.
        return json("streams", list, "isTruncated", false);
    }

    synchronized JSONObject listApps(String domain) {
        TreeSet<String> apps = new TreeSet<>();
        for (JSONObject s : streams.values()) {
            if (domain.equals(s.getString("playDomain"))) {
                apps.add(s.getString("app"));
            }
        }
        return json("appList", new JSONArray(new ArrayList<>(apps)));
    }

    /** The stream, with the newest sample of it (if any) as its current statistics. */
    synchronized JSONObject getStream(String domain, String app, String name) {
        JSONObject o = new JSONObject(true);
        o.putAll(stream(domain, app, name));
        LssStatistics.Sample newest = stats.newest(domain, app, name);
        if (newest != null) {
            o.put("statistics", json("bandwidthInBps", newest.bandwidthInBps(), "playCount", newest.playCount()));
        }
        return o;
    }

    /** The PUT actions on a push stream: ?pause and ?resume. */
    synchronized JSONObject actOnStream(String domain, String app, String name, Map<String, String> query) {
        JSONObject s = stream(domain, app, name);
        if (query.containsKey("pause")) {
            s.put("status", "PAUSED");
        } else if (query.containsKey("resume")) {
            s.put("status", "READY");
        } else {
            throw bad("Unsupported stream action " + query.keySet() + "; expected pause or resume");
        }
        return new JSONObject();
    }

    synchronized JSONObject deleteStream(String domain, String app, String name) {
        stream(domain, app, name);
        streams.remove(domain + "/" + app + "/" + name);
        return new JSONObject();
    }

    private JSONObject stream(String domain, String app, String name) {
        JSONObject s = streams.get(domain + "/" + app + "/" + name);
        if (s == null) {
            throw new LssStandIn.Failure(404, "NoSuchStream",
                    "The stream " + name + " does not exist in app " + app + " of domain " + domain);
        }
        return s;
    }

    // ---------------------------------------------------------------- helpers

    private String newId() {
        String id;
        do {
            id = "lss-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        } while (sessions.containsKey(id));
        return id;
    }

    /** Copies the named fields that are set from one object to the other; returns the target. */
    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.get(k) != null) {
                to.put(k, from.get(k));
            }
        }
        return to;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static LssStandIn.Failure bad(String message) {
        return new LssStandIn.Failure(400, "InvalidParameter", message);
    }
}
