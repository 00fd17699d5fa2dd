/*
 * Models a downstream traffic report covering all domains: start and end of the window, the
 * sampling interval as text, and a list of timestamped byte counts in the nested TrafficStatistics
 * class. GetOneDomainTrafficResult extends it to add a domain, reusing these fields and this
 * toString. Values are stored as given, and times stay strings that are never parsed here.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 获取全部域名DSS流量结果类
 *
 */
public class GetAllDomainsTrafficResult implements Serializable {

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
     * 流量统计数据列表
     */
    private List<TrafficStatistics> statistics = null;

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
     * The list is handed back by reference. A null return means no statistics were set, while an
     * empty list is a series that was set but holds no points.
     */
    public List<TrafficStatistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<TrafficStatistics> statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        return "GetAllDomainsTrafficResult{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", timeInterval='" + timeInterval + '\'' +
                ", statistics=" + statistics +
                '}';
    }

    /**
     * 流量统计数据点
     */
    public static class TrafficStatistics implements Serializable {

        /**
         * 时间点
         */
        private String timestamp = null;

        /**
         * 下行流量，单位字节
         */
        private Long downstreamInByte = null;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Byte counts are held in a Long; totaling a series of 1024 and 2048 bytes gives 3072, but
         * any null entry must be skipped before unboxing.
         */
        public Long getDownstreamInByte() {
            return downstreamInByte;
        }

        public void setDownstreamInByte(Long downstreamInByte) {
            this.downstreamInByte = downstreamInByte;
        }

        @Override
        public String toString() {
            return "TrafficStatistics{" +
                    "timestamp='" + timestamp + '\'' +
                    ", downstreamInByte=" + downstreamInByte +
                    '}';
        }
    }
}
