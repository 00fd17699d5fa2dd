/*
 * Holds a real-time snapshot for one stream: when it was taken, the current viewer count and the
 * bandwidth. Unlike the other statistics classes, its time is a java.util.Date rather than a
 * string.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.Date;

/**
 * 流的实时统计结果类
 *
 */
public class RealTimeStreamStatisticsResult implements Serializable {

    /**
     * 流名
     */
    private String stream = null;

    /**
     * 统计时间
     */
    private Date date = null;

    /**
     * 播放人数
     */
    private Long playCount = null;

    /**
     * 带宽，单位bps
     */
    private Long bandwidthInBps = null;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so a caller calling setTime on it changes
     * this result.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Long playCount) {
        this.playCount = playCount;
    }

    public Long getBandwidthInBps() {
        return bandwidthInBps;
    }

    public void setBandwidthInBps(Long bandwidthInBps) {
        this.bandwidthInBps = bandwidthInBps;
    }

    @Override
    public String toString() {
        // The date prints through Date.toString, which uses the JVM's default time zone.
        return "RealTimeStreamStatisticsResult{" +
                "stream='" + stream + '\'' +
                ", date=" + date +
                ", playCount=" + playCount +
                ", bandwidthInBps=" + bandwidthInBps +
                '}';
    }
}
