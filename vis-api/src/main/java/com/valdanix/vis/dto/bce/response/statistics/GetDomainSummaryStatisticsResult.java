/*
 * Pairs a statistics window, given as start and end strings, with one LiveStatisticsSummaryResult
 * of totals; there is no per-interval list. Its accessors and toString use the field name
 * startTiem as written, so anything that binds by property name must use that spelling.
 */
package com.valdanix.vis.dto.bce.response.statistics;

import java.io.Serializable;

/**
 * 获取域名汇总统计结果类
 *
 */
public class GetDomainSummaryStatisticsResult implements Serializable {

    /**
     * 统计开始时间
     */
    private String startTiem = null;

    /**
     * 统计结束时间
     */
    private String endTime = null;

    /**
     * 汇总统计数据
     */
    private LiveStatisticsSummaryResult summary = null;

    public String getStartTiem() {
        return startTiem;
    }

    public void setStartTiem(String startTiem) {
        this.startTiem = startTiem;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Null until set, and the summary's own fields are nullable as well.
     */
    public LiveStatisticsSummaryResult getSummary() {
        return summary;
    }

    public void setSummary(LiveStatisticsSummaryResult summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        return "GetDomainSummaryStatisticsResult{" +
                "startTiem='" + startTiem + '\'' +
                ", endTime='" + endTime + '\'' +
                ", summary=" + summary +
                '}';
    }
}
