/*
 * Unit tests that call BceStatisticsServiceImpl's checks and helpers directly and compare their
 * output or exception messages with fixed expectations. They cover date-pair rules, interval
 * names, sort-order defaults, the window shift under sequential and concurrent calls, and paging
 * limits. No test needs another to run first, because each works only on its own arguments.
 */
package com.valdanix.vis.service.bce.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.valdanix.vis.dto.Time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * The rules the statistics calls rest on, checked before LSS is asked (the build runs tests in UTC).
 */
class BceStatisticsServiceImplTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own service
     * object.
     */
    private final BceStatisticsServiceImpl service = new BceStatisticsServiceImpl();

    @Test
    void anEndDateNeedsAStartDateAndEmptyDatesCountAsMissing() {
        assertThatCode(() -> service.checkDate(null, null)).doesNotThrowAnyException();
        assertThatCode(() -> service.checkDate("20261201", null)).doesNotThrowAnyException();
        assertThatCode(() -> service.checkDate("20261201", "20261203")).doesNotThrowAnyException();
        assertThatThrownBy(() -> service.checkDate(null, "20261203")).isInstanceOf(IllegalArgumentException.class);
        // The empty startDate reaches the same rule as null, which shows that an empty string
        // counts as missing.
        assertThatThrownBy(() -> service.getDomainStatistics("play.example.com", "", "20261203", null))
                .hasMessage("when endDate is not null, startDate must be not null too");
    }

    @Test
    void onlyTheThreeIntervalsPassAsWritten() {
        assertThatCode(() -> service.checkTimeInterval("LONG_TERM")).doesNotThrowAnyException();
        assertThatCode(() -> service.checkTimeInterval("MID_TERM")).doesNotThrowAnyException();
        assertThatCode(() -> service.checkTimeInterval("SHORT_TERM")).doesNotThrowAnyException();
        // The lowercase form fails, so the interval match is case-sensitive.
        assertThatThrownBy(() -> service.checkTimeInterval("short_term")).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> service.checkTimeInterval(null)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void theOrderDefaultsToDownstreamAndDescending() {
        // A null or empty field falls back to downstream, and a null or empty direction falls back
        // to desc, each on its own.
        assertThat(service.setOrderBy(null, null)).isEqualTo("downstream desc");
        assertThat(service.setOrderBy("", "asc")).isEqualTo("downstream asc");
        assertThat(service.setOrderBy("playCount", "")).isEqualTo("playCount desc");
        assertThat(service.setOrderBy("playCount", "asc")).isEqualTo("playCount asc");
    }

    @Test
    void aGivenWindowIsShiftedBackSixteenHoursAndAnOpenOneIsLeftAlone() {
        // Each bound moves back sixteen hours and may cross midnight: 10:00 on the 2nd becomes
        // 18:00 on the 1st, and 08:30 on the 3rd becomes 16:30 on the 2nd.
        Time shifted = service.setTimeBefore("2026-12-02T10:00:00Z", "2026-12-03T08:30:00Z");
        assertThat(shifted.getStartTime()).isEqualTo("2026-12-01T18:00:00Z");
        assertThat(shifted.getEndTime()).isEqualTo("2026-12-02T16:30:00Z");

        // With no start, neither bound is shifted.
        Time open = service.setTimeBefore(null, "2026-12-03T08:30:00Z");
        assertThat(open.getStartTime()).isNull();
        assertThat(open.getEndTime()).isEqualTo("2026-12-03T08:30:00Z");
    }

    @Test
    void callsAtTheSameTimeShiftTheirWindowsAlike() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<Time>> shifted = new ArrayList<>();
            // 2000 identical shifts run on 8 threads, so any state the calls share and corrupt
            // would show up as a wrong result.
            for (int i = 0; i < 2000; i++) {
                shifted.add(pool.submit(() -> service.setTimeBefore("2026-12-02T10:00:00Z", "2026-12-03T08:30:00Z")));
            }
            for (Future<Time> time : shifted) {
                assertThat(time.get().getStartTime()).isEqualTo("2026-12-01T18:00:00Z");
                assertThat(time.get().getEndTime()).isEqualTo("2026-12-02T16:30:00Z");
            }
        } finally {
            // Shutting down in finally stops the pool's threads even when an assertion fails.
            pool.shutdown();
        }
    }

    @Test
    void pageNumbersAndSizesBelowOneAreRefusedBeforeLssIsAsked() {
        // A zero pageNo fails with its own message while the other arguments are valid or null, so
        // the page check stands alone.
        assertThatThrownBy(() -> service.listStreamStatistics("play.example.com", "live", null, null, null, null,
                null, null, 0, 10)).hasMessage("pageNo must be greater than zero");
        assertThatThrownBy(() -> service.listStreamStatistics("play.example.com", "live", null, null, null, null,
                null, null, 1, 0)).hasMessage("pageSize must be greater than zero");
    }
}
