/*
 * Holds one stream's statistics, named by app and stream, over a start and end time, with counters
 * in a LiveStatisticsResult aggregate; it is the element type of ListStreamStatisticsResponse.
 * Every field is nullable and set by callers, and toString nests the aggregate's own toString.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 单个流的统计结果类
 *
 */
public class LiveStreamStatistics implements Serializable {

    /**
     * 应用名
     */
    private String app = null;

    /**
     * 流名
     */
    private String stream = null;

    /**
     * 统计开始时间
     */
    private String startTime = null;

    /**
     * 统计结束时间
     */
    private String endTime = null;

    /**
     * 汇总统计数据
     */
    private LiveStatisticsResult aggregate = null;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Start and end times stay strings, so ordering or comparing them depends on their text format
     * rather than on parsed values.
     */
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
     * Stored by reference and null until set, so callers reading its counters must check it first.
     */
    public LiveStatisticsResult getAggregate() {
        return aggregate;
    }

    public void setAggregate(LiveStatisticsResult aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return "LiveStreamStatistics{" +
                "app='" + app + '\'' +
                ", stream='" + stream + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", aggregate=" + aggregate +
                '}';
    }
}
