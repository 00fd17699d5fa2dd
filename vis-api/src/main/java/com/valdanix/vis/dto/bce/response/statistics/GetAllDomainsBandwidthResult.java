/*
 * Models a bandwidth report covering all domains: the reported window, the sampling interval and a
 * series of timestamped bandwidth points held in the nested BandwidthStatistics class. Every field
 * starts null and is filled by setters, so an unfilled result prints nulls instead of failing. The
 * outer toString expands the whole series by calling each point's own toString.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 获取全部域名DSS带宽结果类
 *
 */
public class GetAllDomainsBandwidthResult implements Serializable {

    /**
     * 统计开始时间
     */
    private String startTime = null;

    /**
     * 统计结束时间
     */
    private String endTime = null;

    /**
     * 统计时间间隔
     */
    private String timeInterval = null;

    /**
     * 带宽统计数据列表
     */
    private List<BandwidthStatistics> statistics = null;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller modifying it changes this result.
     * Null means the series was never set, which is not the same as an empty list.
     */
    public List<BandwidthStatistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<BandwidthStatistics> statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        return "GetAllDomainsBandwidthResult{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", timeInterval='" + timeInterval + '\'' +
                ", statistics=" + statistics +
                '}';
    }

    /**
     * 带宽统计数据点
     */
    public static class BandwidthStatistics implements Serializable {

        /**
         * 时间点
         */
        private String timestamp = null;

        /**
         * 带宽，单位bps
         */
        private Long bandwidthInBps = null;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Boxed, so a missing sample stays null; unboxing a null value, for instance while summing
         * the series, throws NullPointerException.
         */
        public Long getBandwidthInBps() {
            return bandwidthInBps;
        }

        public void setBandwidthInBps(Long bandwidthInBps) {
            this.bandwidthInBps = bandwidthInBps;
        }

        @Override
        public String toString() {
            return "BandwidthStatistics{" +
                    "timestamp='" + timestamp + '\'' +
                    ", bandwidthInBps=" + bandwidthInBps +
                    '}';
        }
    }
}
