/*
 * One point in a play-count series, pairing a timestamp string with a count; both start null and
 * are set by callers. playCount is boxed, so an unset value must be checked before any arithmetic
 * or unboxing.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 播放次数统计数据点
 *
 */
public class PlayCountStatisticsResult implements Serializable {

    /**
     * 时间点
     */
    private String timestamp = null;

    /**
     * 播放次数
     */
    private Long playCount = null;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        return "PlayCountStatisticsResult{" +
                "timestamp='" + timestamp + '\'' +
                ", playCount=" + playCount +
                '}';
    }
}
