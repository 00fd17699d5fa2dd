/*
 * Holds the result of the all-domains play-count query declared in IBceStatisticsService. It
 * carries the requested time window and interval as strings, plus one list of play-count entries
 * for each of three delivery formats. Every field starts null until its setter is called, so
 * callers must check for null before iterating.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 获取全部域名DSS播放次数结果类
 *
 */
public class GetAllDomainsPlayCountResult implements Serializable {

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
     * HLS资源的统计数据列表
     */
    private List<PlayCountStatisticsResult> hlsStatistics = null;

    /**
     * HTTP-FLV资源的统计数据列表
     */
    private List<PlayCountStatisticsResult> flvStatistics = null;

    /**
     * RTMP资源的统计数据列表
     */
    private List<PlayCountStatisticsResult> rtmpStatistics = null;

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

    /**
     * The interval string is kept exactly as given, and nothing here checks it against startTime
     * or endTime.
     */
    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<PlayCountStatisticsResult> getHlsStatistics() {
        return hlsStatistics;
    }

    public void setHlsStatistics(List<PlayCountStatisticsResult> hlsStatistics) {
        this.hlsStatistics = hlsStatistics;
    }

    public List<PlayCountStatisticsResult> getFlvStatistics() {
        return flvStatistics;
    }

    public void setFlvStatistics(List<PlayCountStatisticsResult> flvStatistics) {
        this.flvStatistics = flvStatistics;
    }

    public List<PlayCountStatisticsResult> getRtmpStatistics() {
        return rtmpStatistics;
    }

    public void setRtmpStatistics(List<PlayCountStatisticsResult> rtmpStatistics) {
        this.rtmpStatistics = rtmpStatistics;
    }

    @Override
    public String toString() {
        // Each list is printed with its own toString, so a list that was never set shows as null
        // and an empty one as [].
        return "GetAllDomainsPlayCountResult{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", timeInterval='" + timeInterval + '\'' +
                ", hlsStatistics=" + hlsStatistics +
                ", flvStatistics=" + flvStatistics +
                ", rtmpStatistics=" + rtmpStatistics +
                '}';
    }
}
