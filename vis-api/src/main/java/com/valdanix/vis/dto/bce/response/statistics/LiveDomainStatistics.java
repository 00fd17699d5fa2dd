/*
 * Holds one domain's statistics over a time window, with its counters gathered in a
 * LiveStatisticsResult aggregate; it is the element type of ListDomainStatisticsResponse. Times
 * are kept as strings and passed through unparsed, and every field starts null.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 单个域名的统计结果类
 *
 */
public class LiveDomainStatistics implements Serializable {

    /**
     * 域名
     */
    private String domain = null;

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

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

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
     * Returns the aggregate object itself, so changes made through it alter this entry; a null
     * value means no aggregate was set, and callers must check before reading its counters.
     */
    public LiveStatisticsResult getAggregate() {
        return aggregate;
    }

    public void setAggregate(LiveStatisticsResult aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public String toString() {
        return "LiveDomainStatistics{" +
                "domain='" + domain + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", aggregate=" + aggregate +
                '}';
    }
}
