/*
 * Holds a stream's live bandwidth in bits per second and its play count. Both are boxed Long
 * values that stay null until set, so a missing figure can be told apart from zero.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;

/**
 * 推流统计结果类
 *
 */
public class StreamingStatisticsResult implements Serializable {

    /**
     * 带宽，单位bps
     */
    private Long bandwidthInBps = null;

    /**
     * 播放人数
     */
    private Long playCount = null;

    /**
     * Assigning this result to a primitive long while it is unset throws NullPointerException.
     */
    public Long getBandwidthInBps() {
        return bandwidthInBps;
    }

    public void setBandwidthInBps(Long bandwidthInBps) {
        this.bandwidthInBps = bandwidthInBps;
    }

    public Long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        return "StreamingStatisticsResult{" +
                "bandwidthInBps=" + bandwidthInBps +
                ", playCount=" + playCount +
                '}';
    }
}
