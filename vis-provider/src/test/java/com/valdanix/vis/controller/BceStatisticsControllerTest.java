package com.valdanix.vis.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.valdanix.vis.ProviderTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The statistics endpoints over REST, answered by the LSS stand-in from its samples
 * (stubs/servers/data/lss-samples.csv: play.example.com and live.example.com, 1 to 3 December 2026).
 */
class BceStatisticsControllerTest extends ProviderTest {

    @Autowired
    TestRestTemplate rest;

    private Map<String, Object> get(String query) {
        return rest.getForObject("/vis/" + query, Map.class);
    }

    private static Map<String, Object> data(Map<String, Object> result) {
        assertThat(result.get("success")).as("%s", result).isEqualTo(true);
        return (Map<String, Object>) result.get("data");
    }

    private static long sum(List<Map<String, Object>> rows, String field) {
        return rows.stream().mapToLong(row -> ((Number) row.get(field)).longValue()).sum();
    }

    @Test
    void domainAndStreamStatisticsGiveDailyRowsAndTheirAggregate() {
        Map<String, Object> domain = data(get("getDomainStatistics?domain=play.example.com"
                + "&startDate=20261201&endDate=20261203&aggregate=true"));
        List<Map<String, Object>> days = (List<Map<String, Object>>) domain.get("statistics");
        assertThat(days).extracting(day -> day.get("date")).containsExactly("20261201", "20261202");
        assertThat(((Map<?, ?>) domain.get("aggregate")).get("playCount")).isEqualTo((int) sum(days, "playCount"));

        Map<String, Object> stream = data(get("getStreamStatistics?domain=play.example.com&app=live&stream=cam01"
                + "&startDate=20261201&aggregate=true"));
        assertThat(stream.get("stream")).isEqualTo("cam01");
        assertThat(((Map<?, ?>) stream.get("aggregate")).get("playCount"))
                .isEqualTo((int) sum((List<Map<String, Object>>) stream.get("statistics"), "playCount"));

        Map<String, Object> endOnly = get("getStreamStatistics?domain=play.example.com&app=live&stream=cam01"
                + "&endDate=20261203");
        assertThat(endOnly.get("success")).isEqualTo(false);
        assertThat(endOnly.get("message")).isEqualTo("when endDate is not null, startDate must be not null too");
    }

    @Test
    void domainSummaryStatisticsReportsTheCallersWindow() {
        Map<String, Object> summary = data(get("getDomainSummaryStatistics"
                + "?startTime=2026-12-02T02:00:00Z&endTime=2026-12-04T02:00:00Z"));
        assertThat(summary.get("startTiem")).isEqualTo("2026-12-02T02:00:00Z");
        assertThat(summary.get("endTime")).isEqualTo("2026-12-04T02:00:00Z");
        assertThat((Integer) ((Map<?, ?>) summary.get("summary")).get("playCount")).isPositive();
    }

    /**
     * The window is shifted back sixteen hours before LSS is asked: 02:00 to 04:00 on 2 December reads
     * the samples of 10:00 to 12:00 on 1 December, and the series comes back with those timestamps.
     */
    @Test
    void playCountBandwidthAndTrafficSeriesComeInStepsOfTheShiftedWindow() {
        String window = "startTime=2026-12-02T02:00:00Z&endTime=2026-12-02T04:00:00Z&timeInterval=MID_TERM";
        Map<String, Object> plays = data(get("getAllDomainsPlayCount?" + window));
        List<Map<String, Object>> hls = (List<Map<String, Object>>) plays.get("hlsStatistics");
        assertThat(hls).extracting(step -> step.get("timestamp"))
                .containsExactly("2026-12-01T10:00:00Z", "2026-12-01T11:00:00Z");
        assertThat(sum(hls, "playCount")).isPositive();
        assertThat(plays.get("startTime")).isEqualTo("2026-12-02T02:00:00Z");

        assertThat(sum((List<Map<String, Object>>) data(get("getOneDomainPlayCount?domain=play.example.com&"
                + window)).get("hlsStatistics"), "playCount")).isPositive().isLessThan(sum(hls, "playCount"));
        for (String series : new String[] {"getAllDomainsBandwidth?", "getOneDomainBandwidth?domain=play.example.com&",
                "getAllDomainsTraffic?", "getOneDomainTraffic?domain=play.example.com&"}) {
            List<Map<String, Object>> steps = (List<Map<String, Object>>) data(get(series + window)).get("statistics");
            assertThat(steps).as(series).extracting(step -> step.get("timestamp"))
                    .containsExactly("2026-12-01T10:00:00Z", "2026-12-01T11:00:00Z");
        }

        Map<String, Object> wrongInterval = get("getAllDomainsTraffic?startTime=2026-12-02T02:00:00Z"
                + "&timeInterval=HOURLY");
        assertThat(wrongInterval.get("message")).isEqualTo("time interval must be LONG_TERM or MID_TERM or SHORT_TERM");
    }

    @Test
    void listDomainStatisticsIsOrderedByDownstreamDescendingByDefault() {
        List<Map<String, Object>> domains = (List<Map<String, Object>>) data(get("listDomainStatistics"
                + "?startTime=2026-12-02T00:00:00Z&endTime=2026-12-04T16:00:00Z")).get("domainStatisticsList");
        assertThat(domains).extracting(domain -> domain.get("domain"))
                .containsExactly("live.example.com", "play.example.com");
        assertThat(domains).extracting(domain -> ((Map<?, ?>) domain.get("aggregate")).get("downstreamInByte"))
                .isSortedAccordingTo((a, b) -> Long.compare(((Number) b).longValue(), ((Number) a).longValue()));

        List<Map<String, Object>> ascending = (List<Map<String, Object>>) data(get("listDomainStatistics"
                + "?startTime=2026-12-02T00:00:00Z&endTime=2026-12-04T16:00:00Z&order=asc")).get("domainStatisticsList");
        assertThat(ascending).extracting(domain -> domain.get("domain"))
                .containsExactly("play.example.com", "live.example.com");
    }

    @Test
    void listStreamStatisticsPagesAndAnUnknownDomainIsAnEmptyPage() {
        Map<String, Object> page = data(get("listStreamStatistics?domain=play.example.com&app=live"
                + "&startTime=2026-12-02T00:00:00Z&pageNo=1&pageSize=1"));
        assertThat((List<?>) page.get("streamStatisticsList")).hasSize(1);
        assertThat(page.get("totalCount")).isEqualTo(2);

        assertThat(get("listStreamStatistics?domain=play.example.com&startTime=2026-12-02T00:00:00Z&pageNo=0")
                .get("message")).isEqualTo("pageNo must be greater than zero");

        Map<String, Object> unknown = data(get("listStreamStatistics?domain=nowhere.example.com&app=live"
                + "&startTime=2026-12-02T00:00:00Z"));
        assertThat((List<?>) unknown.get("streamStatisticsList")).isEmpty();
        assertThat(unknown.get("totalCount")).isEqualTo(0);
    }

    @Test
    void listRealTimeStreamStatisticsGivesEachStreamsNewestSampleAndNothingForAnUnknownDomain() {
        List<Map<String, Object>> streams = (List<Map<String, Object>>) data(get(
                "listRealTimeStreamStatistics?playDomain=play.example.com&app=live")).get("realTimeStreamStatisticsList");
        assertThat(streams).extracting(stream -> stream.get("stream")).containsExactlyInAnyOrder("cam01", "cam02");

        assertThat((List<?>) data(get("listRealTimeStreamStatistics?playDomain=nowhere.example.com&app=live"))
                .get("realTimeStreamStatisticsList")).isEmpty();
    }

    @Test
    void anUnknownDomainFailsWhereNoEmptyAnswerIsMeant() {
        Map<String, Object> result = get("getOneDomainTraffic?domain=nowhere.example.com"
                + "&startTime=2026-12-02T02:00:00Z&timeInterval=LONG_TERM");
        assertThat(result.get("success")).isEqualTo(false);
        assertThat(result.get("message")).isEqualTo("No such domain");
    }
}
