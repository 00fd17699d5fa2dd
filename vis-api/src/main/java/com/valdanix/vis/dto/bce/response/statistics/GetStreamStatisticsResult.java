/*
 * Holds statistics for one stream, named by app and stream, over a date range: a list of dated
 * daily entries plus an aggregate of the same counters. Unlike GetDomainStatisticsResult, the
 * aggregate here is this package's LiveStatisticsResult, so daily entries and the total share one
 * set of counter fields. Every field is set by callers and nothing is computed.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 获取流统计结果类
 *
 */
public class GetStreamStatisticsResult implements Serializable {

    /**
     * 应用名
     */
    private String app = null;

    /**
     * 流名
     */
    private String stream = null;

    /**
     * 统计开始日期
     */
    private String startDate = null;

    /**
     * 统计结束日期
     */
    private String endDate = null;

    /**
     * 按日期的统计数据列表
     */
    private List<LiveStatisticsWithDateResult> statistics = null;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<LiveStatisticsWithDateResult> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<LiveStatisticsWithDateResult> statistics) {
        this.statistics = statistics;
    }

    /**
     * The aggregate is stored separately from the daily list, so nothing here checks that it
     * matches their sum: playCount 3 and 4 on two days need not come with an aggregate of 7.
     */
    public LiveStatisticsResult getAggregate() {
        return aggregate;
    }

    public void setAggregate(LiveStatisticsResult aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return "GetStreamStatisticsResult{" +
                "app='" + app + '\'' +
                ", stream='" + stream + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", statistics=" + statistics +
                ", aggregate=" + aggregate +
                '}';
    }
}
