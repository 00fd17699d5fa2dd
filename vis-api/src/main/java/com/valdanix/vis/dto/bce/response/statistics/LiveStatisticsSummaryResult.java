/*
 * Holds three totals for a summary report: downstream bytes, play minutes and play count, each
 * nullable and set by callers. Its byte field is named downStreamInByte with a capital S, unlike
 * downstreamInByte in LiveStatisticsResult, so accessor names and name-based mapping differ
 * between the two classes.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 直播汇总统计数据结果类
 *
 */
public class LiveStatisticsSummaryResult implements Serializable {

    /**
     * 下行流量，单位字节
     */
    private Long downStreamInByte = null;

    /**
     * 播放时长，单位分钟
     */
    private Long durationInMinute = null;

    /**
     * 播放次数
     */
    private Long playCount = null;

    public Long getDownStreamInByte() {
        return downStreamInByte;
    }

    public void setDownStreamInByte(Long downStreamInByte) {
        this.downStreamInByte = downStreamInByte;
    }

    /**
     * Minutes, not seconds: a value of 90 means an hour and a half.
     */
    public Long getDurationInMinute() {
        return durationInMinute;
    }

    public void setDurationInMinute(Long durationInMinute) {
        this.durationInMinute = durationInMinute;
    }

    public Long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        return "LiveStatisticsSummaryResult{" +
                "downStreamInByte=" + downStreamInByte +
                ", durationInMinute=" + durationInMinute +
                ", playCount=" + playCount +
                '}';
    }
}
