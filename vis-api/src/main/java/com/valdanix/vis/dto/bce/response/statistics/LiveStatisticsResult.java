/*
 * Holds five nullable counters for a stream or domain, covering play time, audience, bandwidth and
 * traffic. It serves as the aggregate in several result classes and is extended by
 * LiveStatisticsWithDateResult, whose toString appends this one's output, so a field change here
 * reaches all of them.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 直播统计数据结果类
 *
 */
public class LiveStatisticsResult implements Serializable {

    /**
     * 播放时长，单位分钟
     */
    private Long durationInMinute = null;

    /**
     * 峰值播放人数
     */
    private Long peakPlayCount = null;

    /**
     * 峰值带宽，单位bps
     */
    private Long peakBandwidthInBps = null;

    /**
     * 下行流量，单位字节
     */
    private Long downstreamInByte = null;

    /**
     * 播放次数
     */
    private Long playCount = null;

    public Long getDurationInMinute() {
        return durationInMinute;
    }

    public void setDurationInMinute(Long durationInMinute) {
        this.durationInMinute = durationInMinute;
    }

    public Long getPeakPlayCount() {
        return peakPlayCount;
    }

    public void setPeakPlayCount(Long peakPlayCount) {
        this.peakPlayCount = peakPlayCount;
    }

    /**
     * Peak bandwidth is in bits per second while downstream is in bytes, so comparing them needs a
     * factor of 8: 8000 bps moves 1000 bytes per second.
     */
    public Long getPeakBandwidthInBps() {
        return peakBandwidthInBps;
    }

    public void setPeakBandwidthInBps(Long peakBandwidthInBps) {
        this.peakBandwidthInBps = peakBandwidthInBps;
    }

    public Long getDownstreamInByte() {
        return downstreamInByte;
    }

    public void setDownstreamInByte(Long downstreamInByte) {
        this.downstreamInByte = downstreamInByte;
    }

    public Long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        return "LiveStatisticsResult{" +
                "durationInMinute=" + durationInMinute +
                ", peakPlayCount=" + peakPlayCount +
                ", peakBandwidthInBps=" + peakBandwidthInBps +
                ", downstreamInByte=" + downstreamInByte +
                ", playCount=" + playCount +
                '}';
    }
}
