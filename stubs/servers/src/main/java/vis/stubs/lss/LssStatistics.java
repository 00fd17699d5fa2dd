// Stand-in for Baidu Cloud's live streaming service (LSS), written for this project so the program can
// run without network access. It is not Baidu's code; it only answers the requests the Baidu SDK's
// LssClient sends, in the JSON shapes that client parses.
package vis.stubs.lss;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToLongFunction;

import static vis.stubs.lss.LssStandIn.json;

/**
 * Statistics of the stand-in, all computed from samples read from a CSV file:
 * {@code domain,app,stream,time,playCount,bandwidthInBps,downstreamInByte,durationInMinute}, a header
 * line first, time in ISO-8601 (2026-12-01T10:00:00Z). A time window is start-inclusive and
 * end-exclusive; a missing bound is open. Where samples of several streams share one instant, peaks
 * (peakPlayCount, peakBandwidthInBps, bandwidth per step) are taken over their sums at that instant.
 */
final class LssStatistics {

    record Sample(String domain, String app, String stream, Instant time, long playCount, long bandwidthInBps,
                  long downstreamInByte, long durationInMinute) {
    }

    /** Daily rows are dated like the request's startDate/endDate: yyyyMMdd, by UTC date. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC);
    /** The SDK parses the realtime "date" with this pattern in GMT+8 (the 'Z' is a literal). */
    private static final DateTimeFormatter REALTIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.ofHours(8));
    private static final long MAX_STEPS = 100_000;

    private final List<Sample> samples;

    private LssStatistics(List<Sample> samples) {
        this.samples = samples;
    }

    static LssStatistics load(Path csv) {
        List<Sample> list = new ArrayList<>();
        if (csv == null) {
            return new LssStatistics(list);
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("LSS stand-in cannot read samples " + csv, e);
        }
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).trim();
            if (line.isEmpty() || line.startsWith("#") || line.toLowerCase(Locale.ROOT).startsWith("domain,")) {
                continue; // blank, comment or the header line
            }
            String[] c = line.split("\\s*,\\s*", -1);
            try {
                if (c.length != 8) {
                    throw new IllegalArgumentException("expected 8 columns, found " + c.length);
                }
                list.add(new Sample(c[0], c[1], c[2], OffsetDateTime.parse(c[3]).toInstant(), Long.parseLong(c[4]),
                        Long.parseLong(c[5]), Long.parseLong(c[6]), Long.parseLong(c[7])));
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(csv + " line " + (n + 1) + ": " + e.getMessage(), e);
            }
        }
        list.sort(Comparator.comparing(Sample::time));
        return new LssStatistics(List.copyOf(list));
    }

    boolean knowsDomain(String domain) {
        return samples.stream().anyMatch(s -> s.domain().equals(domain));
    }

    /** The newest sample of one stream, or null. */
    Sample newest(String domain, String app, String stream) {
        List<Sample> list = select(domain, app, stream, null, null);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Samples matching the given names (null matches any) in [from, to) (null bounds are open), by time. */
    private List<Sample> select(String domain, String app, String stream, Instant from, Instant to) {
        List<Sample> out = new ArrayList<>();
        for (Sample s : samples) {
            if ((domain == null || domain.equals(s.domain())) && (app == null || app.equals(s.app()))
                    && (stream == null || stream.equals(s.stream()))
                    && (from == null || !s.time().isBefore(from)) && (to == null || s.time().isBefore(to))) {
                out.add(s);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- answers

    /** getDomainStatistics (stream == null) and getStreamStatistics: daily rows and their aggregate. */
    JSONObject daily(String domain, String app, String stream, Map<String, String> q) {
        List<Sample> list = select(domain, app, stream, date(q.get("startDate"), "startDate"),
                date(q.get("endDate"), "endDate"));
        TreeMap<String, List<Sample>> byDay = new TreeMap<>();
        for (Sample s : list) {
            byDay.computeIfAbsent(DAY.format(s.time()), d -> new ArrayList<>()).add(s);
        }
        JSONArray rows = new JSONArray();
        byDay.forEach((day, in) -> {
            JSONObject row = new JSONObject(true);
            row.put("date", day);
            row.putAll(aggregate(in));
            rows.add(row);
        });
        // The aggregate is always filled, also when aggregate=false: callers read it without a null check.
        return json("domain", stream == null ? domain : null, "app", app, "stream", stream,
                "startDate", q.get("startDate"), "endDate", q.get("endDate"), "statistics", rows,
                "aggregate", aggregate(list));
    }

    /** getDomainSummaryStatistics: totals over all domains in the time window. */
    JSONObject summary(Map<String, String> q) {
        List<Sample> list = select(null, null, null, from(q), to(q));
        JSONObject summary = json("downStreamInByte", sum(list, Sample::downstreamInByte),
                "durationInMinute", sum(list, Sample::durationInMinute), "playCount", sum(list, Sample::playCount));
        return json("startTime", q.get("startTime"), "endTime", q.get("endTime"), "summary", summary);
    }

    /**
     * Play count (sum), bandwidth (peak) or traffic (sum) per step of timeInterval, for one domain or
     * all (domain == null). Steps are aligned to UTC multiples of the step and run from the start's step
     * up to the end (or the last sample when no end is given), empty steps included with zero.
     */
    JSONObject series(String kind, String domain, Map<String, String> q) {
        String interval = String.valueOf(q.get("timeInterval"));
        long step = switch (interval) {
            case "LONG_TERM" -> 86_400;
            case "MID_TERM" -> 3_600;
            case "SHORT_TERM" -> 300;
            default -> throw LssLive.bad("timeInterval must be LONG_TERM, MID_TERM or SHORT_TERM, not " + interval);
        };
        Instant from = from(q);
        Instant to = to(q);
        TreeMap<Long, List<Sample>> steps = new TreeMap<>();
        for (Sample s : select(domain, null, null, from, to)) {
            steps.computeIfAbsent(Math.floorDiv(s.time().getEpochSecond(), step) * step, k -> new ArrayList<>()).add(s);
        }
        long first = from != null ? Math.floorDiv(from.getEpochSecond(), step) * step
                : steps.isEmpty() ? 0 : steps.firstKey();
        long end = to != null ? to.getEpochSecond() : steps.isEmpty() ? first : steps.lastKey() + step;
        if ((end - first) / step > MAX_STEPS) {
            throw LssLive.bad("The time range holds more than " + MAX_STEPS + " steps of " + interval);
        }
        JSONArray main = new JSONArray();
        JSONArray flv = new JSONArray();
        JSONArray rtmp = new JSONArray();
        for (long t = first; t < end; t += step) {
            List<Sample> in = steps.getOrDefault(t, List.of());
            String ts = Instant.ofEpochSecond(t).toString();
            if (kind.equals("playcount")) {
                main.add(point(ts, "playCount", sum(in, Sample::playCount)));
                flv.add(point(ts, "playCount", 0));
                rtmp.add(point(ts, "playCount", 0));
            } else if (kind.equals("bandwidth")) {
                main.add(point(ts, "bandwidthInBps", peak(in, Sample::bandwidthInBps)));
            } else {
                main.add(point(ts, "downstreamInByte", sum(in, Sample::downstreamInByte)));
            }
        }
        JSONObject o = json("domain", domain, "startTime", q.get("startTime"), "endTime", q.get("endTime"),
                "timeInterval", interval);
        if (kind.equals("playcount")) {
            // Every play is counted under HLS; FLV and RTMP carry the same steps with zero.
            o.put("hlsStatistics", main);
            o.put("flvStatistics", flv);
            o.put("rtmpStatistics", rtmp);
        } else {
            o.put("statistics", main);
        }
        return o;
    }

    /** listDomainStatistics: one aggregate per domain with samples in the window, filtered and sorted. */
    JSONObject listDomains(Map<String, String> q) {
        Comparator<JSONObject> order = order(q.get("orderBy"), "domain");
        TreeMap<String, List<Sample>> byDomain = new TreeMap<>();
        for (Sample s : select(null, null, null, from(q), to(q))) {
            byDomain.computeIfAbsent(s.domain(), d -> new ArrayList<>()).add(s);
        }
        List<JSONObject> list = new ArrayList<>();
        byDomain.forEach((domain, in) -> {
            if (keep(q, Map.of("domain", domain), "domain")) {
                list.add(json("domain", domain, "startDate", q.get("startTime"), "endDate", q.get("endTime"),
                        "aggregate", aggregate(in)));
            }
        });
        list.sort(order);
        return json("domainStatisticsList", new JSONArray(new ArrayList<>(list)));
    }

    /** listStreamStatistics: one aggregate per stream of the domain (and app) in the window, sorted and paged. */
    JSONObject listStreams(String domain, Map<String, String> q) {
        Comparator<JSONObject> order = order(q.get("orderBy"), "stream");
        int pageNo = positive(q.get("pageNo"), 1, "pageNo");
        int pageSize = positive(q.get("pageSize"), 1000, "pageSize");
        String app = LssLive.blank(q.get("app")) ? null : q.get("app");
        TreeMap<String, List<Sample>> byStream = new TreeMap<>();
        for (Sample s : select(domain, app, null, from(q), to(q))) {
            byStream.computeIfAbsent(s.app() + "/" + s.stream(), k -> new ArrayList<>()).add(s);
        }
        List<JSONObject> list = new ArrayList<>();
        byStream.forEach((key, in) -> {
            Sample s = in.get(0);
            if (keep(q, Map.of("app", s.app(), "stream", s.stream()), "stream")) {
                list.add(json("startDate", q.get("startTime"), "endDate", q.get("endTime"), "app", s.app(),
                        "stream", s.stream(), "aggregate", aggregate(in)));
            }
        });
        list.sort(order);
        long skip = (long) (pageNo - 1) * pageSize;
        JSONArray page = new JSONArray();
        for (long i = skip; i < list.size() && i < skip + pageSize; i++) {
            page.add(list.get((int) i));
        }
        return json("streamStatisticsList", page, "totalCount", list.size());
    }

    /** listRealTimeStreamStatistics: the newest sample of each stream of the domain's app. */
    JSONObject realtime(String domain, String app) {
        TreeMap<String, Sample> newest = new TreeMap<>();
        for (Sample s : select(domain, app, null, null, null)) {
            newest.put(s.stream(), s); // samples are in time order, so the last one wins
        }
        JSONArray list = new JSONArray();
        for (Sample s : newest.values()) {
            list.add(json("stream", s.stream(), "date", REALTIME.format(s.time()), "playCount", s.playCount(),
                    "bandwidthInBps", s.bandwidthInBps()));
        }
        return json("realTimeStreamStatisticsList", list);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject aggregate(List<Sample> in) {
        return json("playCount", sum(in, Sample::playCount), "peakPlayCount", peak(in, Sample::playCount),
                "downstreamInByte", sum(in, Sample::downstreamInByte),
                "peakBandwidthInBps", peak(in, Sample::bandwidthInBps),
                "durationInMinute", sum(in, Sample::durationInMinute));
    }

    private static long sum(List<Sample> in, ToLongFunction<Sample> f) {
        return in.stream().mapToLong(f).sum();
    }

    /** The largest total at one instant (samples of different streams at the same time add up). */
    private static long peak(List<Sample> in, ToLongFunction<Sample> f) {
        Map<Instant, Long> atInstant = new HashMap<>();
        for (Sample s : in) {
            atInstant.merge(s.time(), f.applyAsLong(s), Long::sum);
        }
        return atInstant.values().stream().mapToLong(Long::longValue).max().orElse(0);
    }

    private static JSONObject point(String timestamp, String field, long value) {
        return json("timestamp", timestamp, field, value);
    }

    /** Keeps an entry when no keyword is given or the field named by keywordType contains it (any case). */
    private static boolean keep(Map<String, String> q, Map<String, String> fields, String defaultType) {
        String keyword = q.get("keyword");
        if (LssLive.blank(keyword)) {
            return true;
        }
        String type = LssLive.blank(q.get("keywordType")) ? defaultType : q.get("keywordType");
        String value = fields.get(type.toLowerCase(Locale.ROOT));
        if (value == null) {
            throw LssLive.bad("keywordType must be one of " + fields.keySet() + ", not " + type);
        }
        return value.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /**
     * The order of "field [asc|desc]" (default "downstream desc", descending when no direction is given).
     * Fields: downstream/downstreamInByte/traffic, playCount, peakPlayCount, peakBandwidth/
     * peakBandwidthInBps/bandwidth, duration/durationInMinute, or the entry's name. Ties go by name.
     */
    private static Comparator<JSONObject> order(String orderBy, String nameField) {
        String[] parts = (LssLive.blank(orderBy) ? "downstream desc" : orderBy.trim()).split("\\s+");
        String field = parts[0].toLowerCase(Locale.ROOT);
        String direction = parts.length > 1 ? parts[1].toLowerCase(Locale.ROOT) : "desc";
        if (parts.length > 2 || !(direction.equals("asc") || direction.equals("desc"))) {
            throw LssLive.bad("orderBy must be \"<field> <asc|desc>\", not " + orderBy);
        }
        Comparator<JSONObject> byName = Comparator.comparing(e -> e.getString(nameField) + "/" + e.getString("app"));
        Comparator<JSONObject> primary;
        switch (field) {
            case "domain", "app", "stream", "name" -> primary = Comparator.comparing(e -> e.getString(
                    field.equals("name") ? nameField : field));
            default -> {
                String key = switch (field) {
                    case "downstream", "downstreaminbyte", "traffic" -> "downstreamInByte";
                    case "playcount", "play" -> "playCount";
                    case "peakplaycount" -> "peakPlayCount";
                    case "peakbandwidth", "peakbandwidthinbps", "bandwidth" -> "peakBandwidthInBps";
                    case "duration", "durationinminute" -> "durationInMinute";
                    default -> throw LssLive.bad("Unknown orderBy field " + parts[0]);
                };
                primary = Comparator.comparingLong(e -> e.getJSONObject("aggregate").getLongValue(key));
            }
        }
        return (direction.equals("desc") ? primary.reversed() : primary).thenComparing(byName);
    }

    private static int positive(String value, int fallback, String name) {
        int n = LssLive.blank(value) ? fallback : value.trim().matches("\\d{1,9}") ? Integer.parseInt(value.trim()) : 0;
        if (n <= 0) {
            throw LssLive.bad(name + " must be a positive integer, not " + value);
        }
        return n;
    }

    private static Instant from(Map<String, String> q) {
        return time(q.get("startTime"), "startTime");
    }

    private static Instant to(Map<String, String> q) {
        return time(q.get("endTime"), "endTime");
    }

    /** An ISO-8601 time (2026-12-01T10:00:00Z, with an offset, or local and taken as UTC); blank is null. */
    private static Instant time(String value, String name) {
        if (LssLive.blank(value)) {
            return null;
        }
        try {
            return OffsetDateTime.parse(value.trim()).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(value.trim()).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                throw LssLive.bad(name + " must be an ISO-8601 time like 2026-12-01T10:00:00Z, not " + value);
            }
        }
    }

    /** A date as yyyyMMdd (or yyyy-MM-dd), meaning the start of that UTC day; blank is null. */
    private static Instant date(String value, String name) {
        if (LssLive.blank(value)) {
            return null;
        }
        String v = value.trim();
        try {
            LocalDate d = v.length() == 8 ? LocalDate.parse(v, DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.parse(v);
            return d.atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (DateTimeParseException e) {
            throw LssLive.bad(name + " must be a date like 20261201, not " + value);
        }
    }
}
